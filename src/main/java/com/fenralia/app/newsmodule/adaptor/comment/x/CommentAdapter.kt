/*
 * Shows comments, an all-replies heading and replies in one RecyclerView, picking the row kind
 * from each entry's class in dataList. A comment row's reply control opens a
 * ReplyListDialogFragment built from this adapter's share and type fields, or, inside that dialog
 * (isReplyDetail true), calls commentReplyListener. A reply row's control always calls the
 * listener. The share, title, type and flag fields are read only when the dialog opens, so they
 * must be set before a tap.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyAllTag
import com.fenralia.app.newsmodule.model.ReplyCommentItem

/**
 * Comments, the "all replies" heading and replies in one list. A comment's reply control opens its
 * replies (ReplyListDialogFragment); in the reply dialog (isReplyDetail) reply controls go to
 * commentReplyListener instead.
 */
class CommentAdapter(val context: Context) : RecyclerView.Adapter<CommentAdapter.Holder>() {
    /**
     * Holds NewsCommentItem, ReplyAllTag and ReplyCommentItem entries; any other class gets type 2
     * and is then left unbound.
     */
    val dataList: MutableList<Any> = ArrayList()
    var isReplyDetail = false
    var commentReplyListener: CommentReplyListener? = null
    var mShareUrl: String? = null
    var newsTitle: String? = null
    var isMicroLive = false
    var isSpider = false
    var mShareViewHolder: ShareViewHolder? = null
    /**
     * Passed to the dialog as "type"; it stays 1 unless the owner changes it.
     */
    var type = 1

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int) = when (dataList[position]) {
        is NewsCommentItem -> 0
        is ReplyAllTag -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Types 0 and 2 share the comment_item layout; only the heading, type 1, has its own.
        val layout = if (viewType == 1) R.layout.comment_reply_all_tag else R.layout.comment_item
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        // A ReplyAllTag row is not bound here, so its layout's own content shows.
        when (val item = dataList[position]) {
            is NewsCommentItem -> {
                // The reply label ends with the reply count; for example, replyCount 3 gives the
                // prefix followed by 3.
                bind(view, item.nickname, item.content, item.addtime, "回复 ${item.replyCount}")
                // Each bind replaces the listener left from the row's previous entry, so a
                // recycled row acts on its current item.
                view.findViewById<View>(R.id.comment_reply).setOnClickListener {
                    if (isReplyDetail) commentReplyListener?.onCommentReply(item) else openReplies(item)
                }
            }
            is ReplyCommentItem -> {
                bind(view, item.nickname, item.content, item.addtime, "回复")
                view.findViewById<View>(R.id.comment_reply).setOnClickListener {
                    // With no listener set, a tap on a reply does nothing.
                    commentReplyListener?.onCommentReply(item)
                }
            }
        }
    }

    private fun bind(view: View, name: String?, content: String?, time: String?, reply: String) {
        view.findViewById<TextView>(R.id.comment_name).text = name
        view.findViewById<TextView>(R.id.comment_content).text = content
        view.findViewById<TextView>(R.id.comment_time).text = time
        view.findViewById<TextView>(R.id.comment_reply).text = reply
    }

    private fun openReplies(item: NewsCommentItem) {
        // Each tap makes a new dialog, whose arguments carry the comment and this adapter's
        // current share and type settings.
        val dialog = ReplyListDialogFragment()
        dialog.arguments = Bundle().apply {
            putParcelable("NEWS_COMMENT_ITEM", item)
            putBoolean("isSpider", isSpider)
            putInt("type", type)
            putString("shareUrl", mShareUrl)
            putString("newsTitle", newsTitle)
            putBoolean("microLive", isMicroLive)
        }
        // context must be a FragmentActivity, or the cast throws; the dialog goes on its fragment
        // manager under the tag "replies".
        dialog.show((context as FragmentActivity).supportFragmentManager, "replies")
    }
}
