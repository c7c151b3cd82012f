package com.torvarex.project.shanshipin.utils

import androidx.viewpager2.widget.ViewPager2

import com.torvarex.project.yunfu.view.YunFuMineIndicator

/** The pager drives the indicator: its scrolling moves the underline, its page picks the tab. */
fun ViewPager2.bindMagicIndicator(indicator: YunFuMineIndicator) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator.onPageScrolled(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            indicator.onPageSelected(position)
        }
    })
}
