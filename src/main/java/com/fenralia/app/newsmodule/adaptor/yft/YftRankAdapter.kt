/*
 * Renders one RankModel row: rank number, avatar, nickname, and a point count with an icon. The
 * rank shown is the item's index in the adapter data plus 4. The avatar is loaded through the load
 * helper at dimen40 size, with new_user_logo_login as its fallback drawable. The point icon and
 * the point text share the tint color from DefaultBgUtil.
 */
package com.fenralia.app.newsmodule.adaptor.yft

import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.createNewUrl
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.yft.mod.RankModel

class YftRankAdapter(layoutResId: Int) : BaseQuickAdapter<RankModel, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: RankModel?) {
        // A null item returns early and leaves the recycled row's old views as they were. For the
        // rank, the first entry in the data shows 4 and the second shows 5. Because indexOf
        // returns the first match, two entries that compare equal both show the earlier number.
        val data = item ?: return

        // list position offset by the top entries shown elsewhere
        helper.setText(R.id.text_num, "${getData().indexOf(data) + 4}")

        val headerView: ImageView = helper.getView(R.id.image_head)
        // The avatar is requested only if the placeholder drawable resolves. A null avatar skips
        // createNewUrl and passes a null URL to load.
        mContext.getDrawable(R.drawable.new_user_logo_login)?.run {
            val avatar = item.avatar
            load(headerView, avatar?.let {
                // Width and height are both dimen40, truncated to whole pixels.
                createNewUrl(mContext, mContext.resources.getDimension(
                    R.dimen.dimen40).toInt(), mContext.resources.getDimension(R.dimen.dimen40).toInt(), it)
            }, this)
        }

        helper.setText(R.id.text_name, data.nickName)

        /////// 设置学分
        val drawable =
            ContextCompat.getDrawable(helper.itemView.context, R.drawable.point_yft)
        // SRC_ATOP paints the tint color over the icon's opaque pixels and keeps its transparency.
        drawable?.setColorFilter(
            DefaultBgUtil.getTintColor(helper.itemView.context),
            PorterDuff.Mode.SRC_ATOP
        )
        val pointText = helper.getView<TextView>(R.id.text_point)
        // The icon is placed on the start side, so it comes before the text in both left-to-right
        // and right-to-left layouts.
        pointText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
        helper.setTextColor(
            R.id.text_point,
            DefaultBgUtil.getTintColor(helper.itemView.context)
        )
        helper.setText(R.id.text_point, "${data.studyintegral}分")

    }
}
