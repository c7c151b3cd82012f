package com.fenralia.app.newsmodule.adaptor.comment

import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyCommentItem

/** Told when the reply control of a comment or of a reply is tapped. */
interface CommentReplyListener {
    fun onCommentReply(item: NewsCommentItem)

    fun onCommentReply(item: ReplyCommentItem)
}
