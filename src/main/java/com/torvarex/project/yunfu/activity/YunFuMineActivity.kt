/*
 * Hosts a two-page ViewPager2 of fragments under a white title bar, linked to a
 * YunFuMineIndicator.
 */
package com.torvarex.project.yunfu.activity

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.torvarex.project.shanshipin.utils.bindMagicIndicator
import com.torvarex.project.yunfu.fragment.YunFuMineOrgFragment
import com.torvarex.project.yunfu.fragment.YunFuOrgMsgHomeFragment
import com.torvarex.project.yunfu.view.YunFuMineIndicator

import com.fenralia.app.newsmodule.R

class YunFuMineActivity:YunfuBaseBackActivity() {
    override fun getLayoutResID(): Int = R.layout.yunfu_activity_myorganization
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.mine)

        // Both fragment instances are created once, and createFragment returns these same objects
        // by position, so page order follows this array.
        val fragments= arrayOf<Fragment>(YunFuOrgMsgHomeFragment(), YunFuMineOrgFragment())

        // The adapter is set before the indicator is bound. The binding runs both ways: the pager
        // drives the indicator through bindMagicIndicator, and the indicator is given the pager
        // through setViewPager2.
        findViewById<ViewPager2>(R.id.viewPager).adapter=
            object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = fragments.size

                override fun createFragment(position: Int): Fragment = fragments[position]
            }

        findViewById<ViewPager2>(R.id.viewPager).bindMagicIndicator(findViewById<YunFuMineIndicator>(R.id.indicator))
        findViewById<YunFuMineIndicator>(R.id.indicator).setViewPager2(findViewById<ViewPager2>(R.id.viewPager))
    }

    /**
     * Besides returning the top content color, this paints the title bar white as a side effect.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
        return "#333333"
    }
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
