/*
 * Holds one comment row: a sender name and optional content text.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

data class IMCommentData(
    val name: String,  val content: String?
)
