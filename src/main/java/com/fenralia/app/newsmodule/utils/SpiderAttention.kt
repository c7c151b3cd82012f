package com.fenralia.app.newsmodule.utils

/** The follow state (1 followed, 0 not) of an author, sent on SPIDER_USER_ATTENTION + id. */
data class SpiderAttention(val id: String, val attention: Int)
