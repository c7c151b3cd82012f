/*
 * Chooses the poster or the plain share popup once, at construction, and forwards every call to
 * it; show does nothing while the popup is already visible.
 */
package com.fenralia.app.newsmodule.utils.share

import android.content.Context
import android.view.View

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem

class ShareWrap(val context: Context, hasPoster: Boolean): IShareWrap {
    val share: IShareWrap = if(hasPoster) PosterShareWrap(context) else SimpleShareWrap(context)


    override fun init(articleItem: ArticleItem?, catalogItem: CatalogItem?) {
        share.init(articleItem,catalogItem)
    }

    override fun show(view: View) {
        if (isShowing()) {
            return
        }
        share.show(view)
    }

    override fun isShowing(): Boolean {
        return share.isShowing()
    }

    override fun dismiss() {
        share.dismiss()
    }

}
