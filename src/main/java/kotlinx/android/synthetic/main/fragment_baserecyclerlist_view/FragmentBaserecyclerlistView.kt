// Stands in for the Kotlin Android Extensions plugin's generated accessors of the layout
// fragment_baserecyclerlist_view (the plugin can't run here).
package kotlinx.android.synthetic.main.fragment_baserecyclerlist_view

import android.widget.ListView
import androidx.fragment.app.Fragment
import com.fenralia.app.newsmodule.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.listView: ListView
    get() = requireView().findViewById(R.id.listView)

val Fragment.refreshLayout: SmartRefreshLayout
    get() = requireView().findViewById(R.id.refreshLayout)
