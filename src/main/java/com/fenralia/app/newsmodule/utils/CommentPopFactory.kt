package com.fenralia.app.newsmodule.utils

import com.fenralia.app.model.news.ArticleItem

/** The article whose comments are open: comment popups post new comments to it. */
object CommentPopFactory {
    @JvmStatic
    var articleItem: ArticleItem? = null
}
