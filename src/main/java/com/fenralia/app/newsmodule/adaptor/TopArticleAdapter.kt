/*
 * Binds each ArticleItem row of a BaseQuickAdapter list. Every row shows the shared label and the
 * item title, plus a CornerBlurView thumbnail. The item type and the server config's
 * content_list_link together decide the thumbnail width. At 96.5dp the thumbnail loads item.logo,
 * while at 0.5dp the slot is collapsed and nothing is loaded.
 */
package com.fenralia.app.newsmodule.adaptor

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.kt.TypeX
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.utils.DisplayUtil

class TopArticleAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    /**
     * Shown in text_tag_two on every row, and it is set from outside the adapter; null is passed
     * straight to setText.
     */
    var label: String? = null
    protected override fun convert(helper: BaseViewHolder, item: ArticleItem?) {
        val imageView = helper.getView<CornerBlurView>(R.id.img_article)
        val text_tag_three = helper.getView<TextView>(R.id.text_tag_three)
        val title = helper.getView<TextView>(R.id.text_title)
        // The views are fetched before this check, so a null item leaves the recycled row showing
        // whatever it last bound.
        if (item == null) {
            return
        }
        val type = item.type
        val serverConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext)
        val contentListLink = serverConfigInfo.content_list_link
        helper.setText(R.id.text_tag_two, label)
        helper.setText(R.id.text_title, item.title)
        val layoutParams = imageView.layoutParams
        // Hidden first on every bind and re-shown only for topic items, so a recycled row does not
        // keep the tag from an earlier topic row.
        text_tag_three.visibility = View.GONE
        // Type 0 and LINK behave the same: when content_list_link is "3" the image slot shrinks to
        // 0.5dp and no logo is loaded.
        if (type == 0) {
            if (contentListLink == "3") {
                layoutParams.width = DisplayUtil.dip2px(mContext, 0.5f)
            } else {
                layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                // setImgSize receives the width just assigned together with the height already in
                // the layout params, so it must come after the width change.
                imageView.setImgSize(layoutParams.width, layoutParams.height)
                imageView.load(item.logo, true)
            }
            imageView.setLayoutParams(layoutParams)
        } else if (type == TypeX.NEWS.LINK) {
            if (contentListLink == "3") {
                layoutParams.width = DisplayUtil.dip2px(mContext, 0.5f)
            } else {
                layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                imageView.setImgSize(layoutParams.width, layoutParams.height)
                imageView.load(item.logo, true)
            }
            imageView.setLayoutParams(layoutParams)
        } else if (type == TypeX.NEWS.TOPIC) {
            text_tag_three.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(item.logo)) {
                layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                imageView.setImgSize(layoutParams.width, layoutParams.height)
                imageView.load(item.logo, true)
            } else {
                layoutParams.width = DisplayUtil.dip2px(mContext, 0.5f)
            }
            imageView.setLayoutParams(layoutParams)
        } else {
            // Any other type always loads the logo at 96.5dp, ignoring content_list_link.
            layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
            imageView.setImgSize(layoutParams.width, layoutParams.height)
            imageView.load(item.logo, true)
            imageView.setLayoutParams(layoutParams)
        }
    }
}
