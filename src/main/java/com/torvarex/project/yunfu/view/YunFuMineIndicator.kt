/*
 * Draws two equal-width tab labels with a red underline, and the owner moves the underline by
 * passing a ViewPager2's scroll and selection callbacks to onPageScrolled and onPageSelected. Both
 * store a fractional tab position in linePosition and invalidate, and onDraw turns that position
 * into the underline's x.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.fenralia.app.newsmodule.R

/**
 * The two tabs of the organisation "mine" screen (organisation messages, my organisations) with a
 * red underline under the selected one that follows the pager's scrolling.
 */
class YunFuMineIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val tabs: List<TextView>
    var selectedIndex = 0
        private set
    /**
     * Tab index of the underline as a float; 0.5 means halfway between the first and second tab.
     */
    private var linePosition = 0f
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#ED4A4A") }

    init {
        orientation = HORIZONTAL
        // LinearLayout skips onDraw by default, so without this the underline would never be
        // painted.
        setWillNotDraw(false)
        tabs = listOf(R.string.yunfu_tab_orgmsg, R.string.yunfu_tab_mineorg).map { title ->
            TextView(context).apply {
                setText(title)
                gravity = Gravity.CENTER
                textSize = 16f
                addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
        // Runs only after tabs is assigned, so the first tab starts out red and selected.
        onPageSelected(0)
    }

    /** A tap on a tab turns the pager to its page. */
    fun setViewPager2(pager: ViewPager2) {
        // Only wires taps to the pager; the pager's callbacks are not registered here and must
        // still be forwarded by the caller.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { pager.currentItem = index } }
    }

    fun onPageScrolled(position: Int, positionOffset: Float) {
        linePosition = position + positionOffset
        invalidate()
    }

    fun onPageSelected(position: Int) {
        selectedIndex = position
        linePosition = position.toFloat()
        tabs.forEachIndexed { index, tab ->
            tab.isSelected = index == position
            tab.setTextColor(if (index == position) Color.parseColor("#ED4A4A") else Color.parseColor("#333333"))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tabs.isEmpty() || width == 0) return
        val tabWidth = width.toFloat() / tabs.size
        val lineWidth = tabWidth / 3
        // With width 720, tabWidth is 360 and lineWidth 120; at linePosition 0.5, left = 360 * 0.5
        // + (360 - 120) / 2 = 300, which centres the line on the boundary between the tabs.
        val left = tabWidth * linePosition + (tabWidth - lineWidth) / 2
        val lineHeight = resources.displayMetrics.density * 3
        canvas.drawRect(left, height - lineHeight, left + lineWidth, height.toFloat(), linePaint)
    }
}
