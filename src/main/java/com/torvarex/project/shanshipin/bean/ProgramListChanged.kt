package com.torvarex.project.shanshipin.bean

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.LiveProgramListReciver

/** Posted on the EventBus when a live item's week of programmes has (re)loaded. */
class ProgramListChanged(
    val data: List<LiveProgramListReciver.ProgramWeekItem>,
    val articleItem: ArticleItem?
)
