/*
 * Shows a plain share grid popup and passes each tapped cell to ShareGridClickUtil, along with the
 * article and catalog set by init. The grid data is built once at construction and never rebuilt
 * afterward. show has no visibility check of its own; ShareWrap performs that check before calling
 * it.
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
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.share.view.SharePopGridWindow

class SimpleShareWrap(val context: Context): AdapterView.OnItemClickListener,IShareWrap {
    var articleItem: ArticleItem? = null
    var catalogItem: CatalogItem? = null
    var sharePopWindow: SharePopGridWindow
    var shareGridDataUtil: ShareGridDataUtil

    init {
        sharePopWindow = SharePopGridWindow(context)
        sharePopWindow.setShareGirdListener(this)
        // Assigning SBShareUtils to this ShareGridDataUtil field compiles only because
        // SBShareUtils is a ShareGridDataUtil.
        shareGridDataUtil = SBShareUtils()
        shareGridDataUtil.initBaseShareGridData(context)
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
    }




    override fun show(view: View) {
        // show casts the clicked view's context and onItemClick casts the constructor context, so
        // both must be an Activity or the cast throws.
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
        // Unlike the poster version, the popup is not dismissed here before the tap is handled.
        ShareGridClickUtil.ShareGridClickHandle(
            shareGridDataUtil,
            position,
            articleItem,
            catalogItem,
            context as Activity
        )
    }


}
