/*
 * Binds each channel entry to a circular logo whose border shows whether that channel is the one
 * playing now.
 */
package com.torvarex.project.shanshipin.listadpter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import de.hdodenhof.circleimageview.CircleImageView

class ChannelAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ArticleItem) {
        val image = helper.getView<CircleImageView>(R.id.image_channel)
        image.load(item.logo)
        // isPlayNow is nullable, so null counts as not playing; the #00 alpha makes the other
        // border fully transparent rather than removing it.
        if (item.isPlayNow == true) {
            image.borderColor = Color.parseColor("#FFE10415")
        } else {
            image.borderColor = Color.parseColor("#00FFFFFF")
        }
    }

}
