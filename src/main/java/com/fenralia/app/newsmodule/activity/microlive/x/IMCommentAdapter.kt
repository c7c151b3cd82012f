/*
 * Shows each IMCommentData as one TextView row of the form name, full-width colon, content, with
 * the name and colon drawn in nameColor. The list in data is read directly, and this adapter never
 * calls notify methods itself, so callers must do so after changing data or nameColor.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class IMCommentAdapter(val context: Context) : RecyclerView.Adapter<IMCommentHolder>() {

    var nameColor = Color.parseColor("#999999")
    var data: MutableList<IMCommentData> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IMCommentHolder {
        return IMCommentHolder(
            (LayoutInflater.from(context))
                .inflate(R.layout.x_microlive_im_comment_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: IMCommentHolder, position: Int) {
        data[position].let {
            val stringBuilder = SpannableStringBuilder(it.name + "：" + it.content)
            stringBuilder.setSpan(
                ForegroundColorSpan(nameColor),
                0,
                it.name.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            (holder.itemView as TextView).text = stringBuilder
        }
    }
}
