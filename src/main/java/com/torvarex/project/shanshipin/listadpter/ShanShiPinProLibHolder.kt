/*
 * Holds one list row that shows an article's logo with rounded corners and its title. The rounding
 * transform is built once per holder from the dimen2 resource and reused on every bind.
 * setBaseNewsItemData must be called after construction to fill the row.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

class ShanShiPinProLibHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var trans: GlideRoundTransform = GlideRoundTransform(
        itemView.context, itemView.getResources().getDimension(
            R.dimen.dimen2
        )
    )
    var logo: ImageView
    var title: TextView

    init {
        logo = itemView.findViewById(R.id.logo)
        title = itemView.findViewById(R.id.title)
    }

    /**
     * Sets the video style flag on the passed ArticleItem before loading, and the flag stays set
     * on that item after binding.
     */
    fun setBaseNewsItemData(articleItem: ArticleItem) {
        articleItem.setShanShiPinVideoStyle(true)
        val requestOptions: RequestOptions = RequestOptions().transform(trans)
        logo.load(articleItem.getLogo(), requestOptions)
        title.setText(articleItem.getTitle())
    }
}
