/*
 * Shows a share grid popup that can switch into a poster-image mode. Construction builds the popup
 * and its base grid. Each show resets the popup to normal mode and rebuilds the grid, adding the
 * poster item when server config has is_poster equal to 1. Tapping the poster item swaps the
 * poster and copy-link cells for a save-image cell and puts the popup in poster mode. In that
 * mode, taps save or share the image; otherwise the popup closes and ShareGridClickUtil handles
 * the tap. init must supply a non-null article before the poster item is tapped.
 */
package com.fenralia.app.newsmodule.utils.share

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AdapterView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.view.PosterShareGridPop
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class PosterShareWrap(val context: Context): AdapterView.OnItemClickListener,IShareWrap {
    var articleItem: ArticleItem? = null
    var catalogItem: CatalogItem? = null
    var sharePopWindow: PosterShareGridPop
    var shareGridDataUtil: SBShareUtils

    init {
        sharePopWindow = PosterShareGridPop(context)
        sharePopWindow.setShareGirdListener(this)
        shareGridDataUtil = SBShareUtils()
        shareGridDataUtil.initBaseShareGridData(context)
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
    }




    /**
     * Returning while visible keeps a poster session on screen from being reset to normal mode.
     */
    override fun show(view: View) {
        if (sharePopWindow.isShowing) {
            return
        }
        // Every show starts in normal mode, so poster mode from a previous opening does not carry
        // over.
        sharePopWindow.setPosterShareMode(false)
        //在显示的时候检测一下海报吧是否能显示
        shareGridDataUtil.initBaseShareGridData(context)
        var appConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        val sharePoster = appConfig.share_poster
        // Removing before adding keeps a single poster cell when the grid already had one.
        if (sharePoster != null && sharePoster.is_poster == 1) {
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster)
            shareGridDataUtil.addPosterShareItem()
            sharePopWindow.clickDismiss = false
        }
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
        sharePopWindow.show(view.context as Activity)
    }

    override fun isShowing(): Boolean {
        return sharePopWindow.isShowing
    }

    override fun dismiss() {
        sharePopWindow.dismiss()
    }

    override fun init(articleItem: ArticleItem?, catalogItem: CatalogItem?) {
        this.articleItem = articleItem
        this.catalogItem = catalogItem
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The tapped cell is identified by its label at that position in the current grid data.
        if (SBShareUtils.SharePoster == shareGridDataUtil.BaseShareGridData.get(position)
                .label
        ) {
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster)
            shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink)
            shareGridDataUtil.addSavePosterImage()
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
            val appConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
            val sharePoster = appConfig.share_poster
            // articleItem!! throws if init was not called with a non-null article.
            sharePopWindow.updateData(sharePoster, articleItem!!)
            sharePopWindow.setPosterShareMode(true)
        } else {
            if (sharePopWindow.isPosterShareMode) {
                if (SBShareUtils.Save2Phone == shareGridDataUtil.BaseShareGridData.get(
                        position
                    ).label
                ) {
                    sharePopWindow.saveImage()
                } else {
                    val shareMedia =
                        ShareGridClickUtil.shareMediaMap[shareGridDataUtil.BaseShareGridData.get(position).label]!!
                    sharePopWindow.shareImage(shareMedia)
                }
            } else {
                // In normal mode the popup closes before the share is handled.
                sharePopWindow.dismiss()
                ShareGridClickUtil.ShareGridClickHandle(
                    shareGridDataUtil,
                    position,
                    articleItem,
                    catalogItem,
                    context as Activity
                )
            }
        }

    }


}
