package com.fenralia.app.newsmodule.activity.microlive.x

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData

/** A part of the micro-live detail screen that shows the article and its live data. */
interface IMicroLive {
    fun setData(articleItem: ArticleItem, microLiveDetailData: MicroLiveDetailData?)
}
