// Stands in for the code that the Kotlin Android Extensions plugin generates for the layout
// jscn_profile_modify_activity (the plugin can't run here): its views as properties of the Activity.
package kotlinx.android.synthetic.main.jscn_profile_modify_activity

import android.app.Activity
import android.widget.EditText
import com.fenralia.app.appfactory.R

val Activity.searchText: EditText
    get() = findViewById(R.id.searchText)
