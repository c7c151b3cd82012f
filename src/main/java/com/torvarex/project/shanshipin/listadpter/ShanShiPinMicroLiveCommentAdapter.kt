/*
 * Binds micro-live comments into a list, one row per NewsCommentItem, showing the avatar and a
 * single text line of nickname, colon and content with the nickname part in a fixed colour.
 * onCreateViewHolder inflates the comment item layout into a private CommentHolder.
 * onBindViewHolder then fills that holder from the base adapter's getItem, after the base
 * adapter's own binding has run.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.NewsCommentItem

class ShanShiPinMicroLiveCommentAdapter(context: Context) :
    BaseRecyclerAdapterX<NewsCommentItem>(context) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CommentHolder) {
            // The login logo drawable is the fallback for the avatar load; if this drawable lookup
            // returns null, the avatar is not loaded for the row at all.
            ContextCompat.getDrawable(context, R.drawable.new_user_logo_login)?.apply {
                holder.userIcon.load(getItem(position).avatar, this)
            }
            // For nickname "Ann" and content "hi" the text is "Ann: hi", and the span below covers
            // indices 0 to 4, i.e. "Ann:", leaving the space and content uncoloured.
            val builder = SpannableStringBuilder(
                getItem(position).nickname
                    .toString() + ": " + getItem(position).content
            )
            val mSpan = ForegroundColorSpan(Color.parseColor("#757883"))
            // Colour the nickname together with the following colon
            builder.setSpan(
                mSpan,
                0,
                getItem(position).nickname.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Passing the builder itself keeps the colour span on the displayed text.
            holder.comment.setText(builder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.shanshipin_microlive_commentitem, parent)
        return CommentHolder(view)
    }

    /**
     * Looks up the two views once per inflated row, so binding does not repeat findViewById.
     */
    private class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userIcon: ImageView = itemView.findViewById(R.id.userIcon)
        var comment: TextView = itemView.findViewById(R.id.comment)

    }
}
