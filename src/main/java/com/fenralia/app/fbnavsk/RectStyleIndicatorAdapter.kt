/*
 * Builds tabs as padded ImageSimplePagerTitleView items over a rounded RectStyleLineIndicator,
 * with its data, icons and colors taken from the SecondNav. Creating the adapter changes shared
 * state on nav: it flags rect tab style and turns off left-right touch on the view pager. Colors
 * switch to white when cpt26Map has an entry, as in the old-style adapter.
 */
package com.fenralia.app.fbnavsk

import android.content.Context
import android.graphics.Color
import com.fenralia.app.assembly.adapter.IAdapterTitle
import com.fenralia.app.newsmodule.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class RectStyleIndicatorAdapter(private val nav: SecondNav) : CommonNavigatorAdapter() {

    /**
     * This runs at construction, so creating the adapter alone switches nav to rect style and
     * disables swipe paging, before any view is built.
     */
    init {
        nav.isRectTabStyle = true
        nav.viewPager?.allowLeftRightTouch = false
    }

    override fun getCount(): Int {
        return nav.mDataList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ImageSimplePagerTitleView(context)
        val horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.dimen22)
        // Start and end padding are dimen22 each; in icon style the next branch resets them to
        // zero.
        simplePagerTitleView.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)

        // style 3: tabs show selected / unselected icons
        if (nav.style == 3) {
            simplePagerTitleView.setPadding(0, 0, 0, 0)
            simplePagerTitleView.setOnSelectedImg(nav.navigateItems?.get(index)?.second_icon_info?.on)
            simplePagerTitleView.setUnSelectedImg(nav.navigateItems?.get(index)?.second_icon_info?.un)
            simplePagerTitleView.setStyle(nav.style)
        } else {
            simplePagerTitleView.setStyle(0)
        }

        // Entries must be IAdapterTitle; the title is shown through toString().
        val title = nav.mDataList[index] as IAdapterTitle
        simplePagerTitleView.text = title.title.toString()
        // The title colors check cpt26Map at key 0, while the indicator below checks
        // secondHomeIndex.
        if (nav.cpt26Map[0] == null) {
            simplePagerTitleView.setNormalColor(nav.secondTabColors!!.first)
            simplePagerTitleView.setSelectedColor(nav.secondTabColors!!.second)
        } else {
            simplePagerTitleView.normalColor = Color.WHITE
            simplePagerTitleView.selectedColor = Color.WHITE
        }

        simplePagerTitleView.setOnClickListener(RectStyleTitleClickListener(this, index))
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator =
            RectStyleLineIndicator(context, context)
        // The line fills the dimen32 height minus dimen1 at top and bottom, and its radius is half
        // its height, giving a pill shape; with dimen32 at 32 px and dimen1 at 1 px the line is 30
        // px tall, has radius 15 and sits 1 px from the edge.
        val indicatorHeight = context.resources.getDimension(R.dimen.dimen32)
        val offset = context.resources.getDimension(R.dimen.dimen1)
        indicator.setLineHeight(indicatorHeight - offset * 2)
        indicator.setRoundRadius(indicator.lineHeight / 2)
        indicator.setYOffset(offset)
        // The indicator takes the unselected title color (secondTabColors.first), or white when
        // cpt26Map has an entry.
        if (nav.cpt26Map[nav.secondHomeIndex] == null) {
            indicator.setColors(nav.secondTabColors?.first)
        } else {
            indicator.setColors(Color.WHITE)
        }
        return indicator
    }

}
