// Stands in for the code that the Kotlin Android Extensions plugin generates for
// activity_auth_choose.xml: the layout's views as properties of the Activity.
package kotlinx.android.synthetic.main.activity_auth_choose

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenralia.app.appfactory.R

val Activity.img_head: ImageView get() = findViewById(R.id.img_head)
val Activity.tv_user_nick_name: TextView get() = findViewById(R.id.tv_user_nick_name)
val Activity.layout_personal: View get() = findViewById(R.id.layout_personal)
val Activity.layout_personal_2: View get() = findViewById(R.id.layout_personal_2)
val Activity.layout_create: View get() = findViewById(R.id.layout_create)
val Activity.text_auth_person: TextView get() = findViewById(R.id.text_auth_person)
val Activity.text_auth_org: TextView get() = findViewById(R.id.text_auth_org)
val Activity.text_create: TextView get() = findViewById(R.id.text_create)
