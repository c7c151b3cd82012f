package com.fenralia.app.newsmodule.utils.share

import android.view.View

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem

/** A share panel of a detail screen. */
interface IShareWrap {
    fun init(articleItem: ArticleItem?, catalogItem: CatalogItem?)

    fun show(view: View)

    fun isShowing(): Boolean

    fun dismiss()
}
