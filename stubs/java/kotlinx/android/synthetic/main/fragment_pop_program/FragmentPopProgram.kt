// Stands in for the Kotlin Android Extensions plugin's generated accessors of the layout
// fragment_pop_program (the plugin can't run here).
package kotlinx.android.synthetic.main.fragment_pop_program

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.fenralia.app.newsmodule.R

val Fragment.viewpager: ViewPager
    get() = requireView().findViewById(R.id.viewpager)

val Fragment.slidingTabLayout: SlidingTabLayout
    get() = requireView().findViewById(R.id.slidingTabLayout)

val Fragment.text_test: TextView
    get() = requireView().findViewById(R.id.text_test)
