/*
 * Adapter that shows ArticleItem entries in a RecyclerView and inflates small_video_grid_item for
 * every view type. Binding first runs the base adapter's onBindViewHolder, then passes the item at
 * that position to SmallVideoHolder.setBaseNewsItemData.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class SmallVideoListAdapter(context: Context?) : BaseRecyclerAdapterX<ArticleItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SmallVideoHolder(inflate(R.layout.small_video_grid_item, parent), context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Holders of any other type get only the base class binding.
        if (holder is SmallVideoHolder) {
            val articleItem = getItem(position)
            holder.setBaseNewsItemData(articleItem)
        }
    }
}
