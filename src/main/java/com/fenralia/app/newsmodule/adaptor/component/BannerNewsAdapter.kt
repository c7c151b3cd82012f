/*
 * Fills each row of a BaseQuickAdapter list with an ArticleItem's logo, title, source name and
 * formatted publish date. It uses the same view ids as BannerHolder, so the layout passed in as
 * layoutResId must contain all four.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.NetImageViewX
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

public class BannerNewsAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {

    /**
     * item must be non-null, because the !! throws otherwise.
     */
    override fun convert(helper: BaseViewHolder, item: ArticleItem?) {

        val guideImg = helper.getView<NetImageViewX>(R.id.guideImg)
        val titleTv = helper.getView<TextView>(R.id.newsTitile)
        val referTv = helper.getView<TextView>(R.id.newsReferNameLabel)
        val dateTv = helper.getView<TextView>(R.id.newsPubdate)

        guideImg.setRadius(5)
        guideImg.load(item!!.logo)

        titleTv.setText(item.title)
        referTv.setText(item.referName)
        dateTv.setText(item.publishdate_format)
    }
}
