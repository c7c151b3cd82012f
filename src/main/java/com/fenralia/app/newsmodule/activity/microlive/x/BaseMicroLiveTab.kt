/*
 * Builds a tabbed pager screen in its init block, taking the pages from fragmentList and the
 * titles from titleList. Titles go into the adapter by position. The pager keeps every page alive,
 * and the tab strip is linked to the pager and tinted. The order CheckBox shows only on the last
 * page, and toggling it calls callOrderJS on the shared web fragment. Both abstract methods run
 * from this constructor, before any subclass property initializers, so they must not rely on
 * subclass fields.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveTableAdaptor
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveWebViewFragment

abstract class BaseMicroLiveTab(activity: FragmentActivity) : BaseMicroLive(activity) ,CompoundButton.OnCheckedChangeListener{

    var microLiveTableAdaptor: MicroLiveTableAdaptor
    var microTableLayout: XTabLayout

    var microOder: CheckBox
    var microViewPager: ViewPager

    var microLiveWebViewFragment: MicroLiveWebViewFragment

    init {
        // Created before fragmentList() runs, so the page that list shows is this instance, the
        // one onCheckedChanged calls into.
        microLiveWebViewFragment = MicroLiveWebViewFragment()
        // fragmentList runs here, during superclass construction.
        microLiveTableAdaptor = MicroLiveTableAdaptor(activity.supportFragmentManager, fragmentList())
        microTableLayout = findViewById(R.id.microTableLayout)
        microOder = findViewById(R.id.microOder);
        microViewPager = findViewById(R.id.microViewPager);


        // Each key is the map's current size, so titles get 0, 1, 2 in list order, provided titile
        // starts empty.
        titleList().forEach {
            microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size, it)
        }
        with(microViewPager) {
            // The limit equals the page count, so no page, including the web fragment, is
            // destroyed when swiped away.
            offscreenPageLimit = microLiveTableAdaptor.list.size
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The last page is found from the pager's attached child count, not from the
                    // adapter; with three attached pages, only position 2 shows the CheckBox.
                    if (position == microViewPager.childCount - 1)
                        microOder.visibility = View.VISIBLE
                    else
                        microOder.visibility = View.GONE
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            adapter = microLiveTableAdaptor
        }

        with(microTableLayout) {
            // Runs after the adapter is set, so the tab layout has pages to build tabs from.
            setupWithViewPager(microViewPager)
            val color = activity.resources.getColor(R.color.appfac_microlive_jinan)
            setTabTextColors(
                color,
                DefaultBgUtil.getTintColor(activity)
            )
            setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(activity))
        }
        microOder.run {
            setOnCheckedChangeListener(this@BaseMicroLiveTab)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Checked sends 0 to the page script and unchecked sends 1.
        microLiveWebViewFragment.callOrderJS(if (isChecked) 0 else 1)

    }

    abstract fun fragmentList(): ArrayList<Fragment>
    abstract fun titleList(): MutableList<String>
}
