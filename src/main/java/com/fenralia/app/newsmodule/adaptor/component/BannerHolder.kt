/*
 * Binds one ArticleItem into a banner page for the ConvenientBanner library. initView looks up the
 * logo image and three text views once. updateUI then fills them from the item each time the page
 * is given data.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import com.fenralia.app.assembly.views.NetImageViewX
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

public class BannerHolder : Holder<ArticleItem> {

    lateinit var guideImg: NetImageViewX
    lateinit var titleTv: TextView
    lateinit var referTv: TextView
    lateinit var dateTv: TextView


    constructor(itemView: View) : super(itemView) {
    }


    override fun initView(itemView: View) {
        guideImg = itemView.findViewById(R.id.guideImg)
        titleTv = itemView.findViewById(R.id.newsTitile)
        referTv = itemView.findViewById(R.id.newsReferNameLabel)
        dateTv = itemView.findViewById(R.id.newsPubdate)
    }


    /**
     * data must be non-null, because the !! throws otherwise. The logo is drawn with a corner
     * radius of 5 before its image is loaded.
     */
    override fun updateUI(data: ArticleItem?) {
        guideImg.setRadius(5)
        guideImg.load(data!!.logo)
        titleTv.setText(data.title)
        referTv.setText(data.referName)
        dateTv.setText(data.publishdate_format)
    }
}
