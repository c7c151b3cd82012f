/*
 * Holds a feed card with a rounded cover image, a title carrying a pay label, a view count and a
 * publish date, which setBaseNewsItemData fills from an ArticleItem.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder

class ShanShiPinBaseStyle(view: View, catalogItem: CatalogItem) : BaseViewHolder(view) {
    var logo: ImageView = view.findViewById(R.id.logo)
    var title: TextView = view.findViewById(R.id.title)
    var hitCount: TextView = view.findViewById(R.id.hitCount)
    var publish: TextView = view.findViewById(R.id.publish)
    /**
     * Built once per holder from the dimen2 corner radius and reused on every bind.
     */
    var trans: GlideRoundTransform = GlideRoundTransform(
            itemView.context,
            itemView.resources.getDimension(R.dimen.dimen2)
    )
    fun setBaseNewsItemData(
            articleItem: ArticleItem, showComment: Boolean,
            isLeftImgMode: Boolean
    ) {
        // The cover goes through Glide request options that carry the rounded transform.
        logo.load(articleItem.logo, options = RequestOptions().transform(trans))
        // payTips gets the pay label text, the label size in pixels as a float and its background
        // radius in pixels, along with the item.
        title.payTips(itemView.resources.getText(R.string.pay_a_pei),articleItem,itemView.resources.getDimensionPixelSize(R.dimen.pay_label_size).toFloat(),itemView.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius))
        // For example, hitCount 35 shows "35观看".
        hitCount.text = "${articleItem.hitCount}观看"
        publish.text = "${articleItem.publishdate_format}"

    }
}
