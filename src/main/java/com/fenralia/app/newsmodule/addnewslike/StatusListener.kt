package com.fenralia.app.newsmodule.addnewslike

import com.fenralia.app.model.SupportReciver

/** Gets the like status fetched for an article; null when the fetch failed. */
interface StatusListener {
    fun resultStatus(supportReciver: SupportReciver?)
}
