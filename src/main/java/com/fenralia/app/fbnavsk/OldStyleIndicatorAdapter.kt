/*
 * Supplies a MagicIndicator CommonNavigator with one title view per entry in nav.mDataList and a
 * single line indicator, styled from state held on the SecondNav. Each title view gets padding by
 * position, the app font, an optional icon style, colors, title text, text sizes and a click
 * listener that carries this adapter and the index. Colors for both titles and indicator depend on
 * whether cpt26Map has an entry for secondHomeIndex, so text and line turn white together.
 */
package com.fenralia.app.fbnavsk

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.fenralia.app.assembly.adapter.IAdapterTitle
import com.fenralia.app.barrage.until.ScreenUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.getTableIndicatorScaleTextSize
import com.fenralia.app.newsmodule.utils.getTableIndicatorTextSize
import com.fenralia.app.reslib.util.setTextViewFont
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Description: 原有样式下的 adapter
 */
class OldStyleIndicatorAdapter(private val nav: SecondNav) : CommonNavigatorAdapter() {
    /**
     * The navigator builds one title view for each entry counted here.
     */
    override fun getCount(): Int {
        return nav.mDataList.size
    }

    override fun getTitleView(
        context: Context,
        index: Int
    ): IPagerTitleView {
        val simplePagerTitleView =
            ScaleTransitionPagerTitleView(context)
        // The first tab gets a wider start padding (dimen10) than the others (dimen1); every tab
        // has dimen1 end padding.
        when(index) {
            0 -> {
                simplePagerTitleView.setPadding(
                    nav.resources.getDimension(R.dimen.dimen10).toInt(), 0,
                    nav.resources.getDimension(R.dimen.dimen1).toInt(), 0)
            }
            else -> {
                simplePagerTitleView.setPadding(
                    nav.resources.getDimension(R.dimen.dimen1).toInt(), 0,
                    nav.resources.getDimension(R.dimen.dimen1).toInt(), 0)
            }
        }
        setTextViewFont(simplePagerTitleView)

        // style 3: tabs show selected / unselected icons
        if (nav.style == 3) {
            // The margin change runs 500 ms later, after the view has had time to be added to its
            // parent; the cast below expects LinearLayout.LayoutParams to be present by then.
            simplePagerTitleView.postDelayed({
                var params = simplePagerTitleView.layoutParams as LinearLayout.LayoutParams
                if (index == 0) {
                    params.setMargins(0, 0, 0, 0)
                } else {
                    // Every tab after the first is pulled 3 dp to the left, overlapping its
                    // neighbour; the first keeps zero margins.
                    params.setMargins(-ScreenUtils.dpToPx(nav.activity, 3f).toInt(), 0, 0, 0)
                }
                simplePagerTitleView.setLayoutParams(params)
            }, 500)
            // In icon style this clears the position-based padding set above.
            simplePagerTitleView.setPadding(0, 0, 0, 0)
            // navigateItems is indexed by the same position as mDataList; a null navigateItems or
            // second_icon_info passes null as the image.
            simplePagerTitleView.setOnSelectedImg(nav.navigateItems?.get(index)?.second_icon_info?.on)
            simplePagerTitleView.setUnSelectedImg(nav.navigateItems?.get(index)?.second_icon_info?.un)
            simplePagerTitleView.setStyle(nav.style)
        } else {
            simplePagerTitleView.setStyle(0)
        }

        // With no cpt26Map entry for secondHomeIndex, secondTabColors supplies normal (first) and
        // selected (second) colors and must be non-null; otherwise both states are white.
        if (nav.cpt26Map[nav.secondHomeIndex] == null) {
            simplePagerTitleView.setNormalColor(nav.secondTabColors!!.first)
            simplePagerTitleView.setSelectedColor(nav.secondTabColors!!.second)
        } else {
            simplePagerTitleView.normalColor = Color.WHITE
            simplePagerTitleView.selectedColor = Color.WHITE
        }
        // Each data entry must implement IAdapterTitle, and the entry at this index must not be
        // null.
        val title: IAdapterTitle? = nav.mDataList?.get(index) as IAdapterTitle?
        simplePagerTitleView.text = title!!.title
        // Both the base size and the scaled size are computed from the same second_navigate value.
        simplePagerTitleView.setOriginTextSize(
            getTableIndicatorTextSize(context, nav.navigate?.second_navigate),
            getTableIndicatorScaleTextSize(context, nav.navigate?.second_navigate)
        )
        // Each title gets its own listener holding this adapter and its fixed index.
        simplePagerTitleView.setOnClickListener(OldStyleTitleClickListener(this, index))
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator =
            LinePagerIndicatorX(context)
        // MODE_EXACTLY draws the line at the fixed dimen12 width rather than the title's width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.setLineHeight(context.resources.getDimensionPixelOffset(R.dimen.dimen3))
        indicator.setLineWidth(context.resources.getDimensionPixelOffset(R.dimen.dimen12))
        indicator.setRoundRadius(context.resources.getDimensionPixelOffset(R.dimen.dimen3))
        // Different interpolators for the start and end edges make the line stretch and then
        // shrink while paging.
        indicator.setStartInterpolator(AccelerateInterpolator())
        indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
        // This repeats the title check, so the line uses nav.lineColor normally and white when
        // cpt26Map has an entry.
        if (nav.cpt26Map[nav.secondHomeIndex] == null) {
            indicator.setColors(nav.lineColor)
        } else {
            indicator.setColors(Color.WHITE)
        }
        return indicator
    }

}
