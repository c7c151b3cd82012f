/*
 * Turns ViewPager into a vertical pager. It swaps each touch event's axes before the base class
 * sees it, and a page transformer moves pages vertically instead of sideways.
 */
package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/** A ViewPager paged by vertical swipes: touches are turned a quarter, pages slide up and down. */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    init {
        setPageTransformer(true) { page: View, position: Float ->
            page.translationX = page.width * -position
            // Within one page of the centre, a page moves by its height times position, so -1 puts
            // it one full height above. The translationX above cancels the built-in horizontal
            // slide.
            page.translationY = if (position in -1f..1f) page.height * position else 0f
        }
    }

    private fun swapXY(ev: MotionEvent): MotionEvent {
        val w = width.toFloat()
        val h = height.toFloat()
        // Maps y across the width and x across the height, so a vertical drag looks horizontal to
        // ViewPager. The mapping is skipped while the size is still zero.
        if (w > 0 && h > 0) ev.setLocation(ev.y / h * w, ev.x / w * h)
        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        // Applying the swap a second time restores the original coordinates for the children that
        // still receive the event.
        swapXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = super.onTouchEvent(swapXY(ev))
}
