/*
 * Holds one list row with a follow button for an author. A tap checks login and self-follow, then
 * asks SelfMediaAttentionController to follow or unfollow and reports the change for analytics.
 * The controller answers through onSuccess, which writes the new status into pageRecord and
 * restyles the button. pageRecord must be set by whoever binds the row before the button is
 * tapped.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.guanzhu.PageRecords
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion
import com.lanmelor.utils.SelfMediaAttentionController

class CptSwitchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener,
    SelfMediaAttentionController.AttentionStatusListener {

    var imageSwitcher: ViewFlipper = itemView.findViewById(R.id.imageSwitcher)
    var textSwitcher: ViewFlipper = itemView.findViewById(R.id.textSwitcher)
    var attention: TextView = itemView.findViewById(R.id.attention)
    var authorIcon: ImageView = itemView.findViewById(R.id.iv_author_icon)
    /**
     * Built in init with this holder as its listener, so follow results come back to onSuccess or
     * onFail here.
     */
    var spiderUtil: SelfMediaAttentionController
    var pageRecord: PageRecords? = null

    init {
        attention.setOnClickListener(this)
        spiderUtil = SelfMediaAttentionController(itemView.context, this)
    }



    /**
     * status true means the author is now followed; the avatar is reloaded as well, so this also
     * refreshes the row's image.
     */
    override fun onSuccess(status: Boolean) {
        pageRecord?.attention = status
        authorIcon.loadRound(pageRecord?.userImage)
        if (status) {
            attention.setBackgroundResource(R.drawable.spider_action_shape)
            attention.setTextColor(Color.parseColor("#ff333333"))
            attention.text = "已关注"
        } else {
            attention.setBackgroundResource(R.drawable.spider_attention_selector)
            attention.setTextColor(Color.parseColor("#ffffffff"))
            attention.text = "关注"
        }

    }

    override fun onFail(description: String) {
        TODO("not implemented")
    }

    override fun onClick(v: View) {
        // Taps on a row that is not visible are ignored.
        if (itemView.visibility != View.VISIBLE) {
            return
        }
        var userInfo = UserInfo.getUserInfo(v.context)
        if (userInfo.isLogin) {
            // Following oneself is refused with a toast before any request is made.
            if (pageRecord?.userId == userInfo.spider_userid) {
                ToastUtil.show(itemView.context, "不支持用户自己关注自己")
                return
            }
            // The branch reads the stored flag, so a record whose attention is unset or false is
            // followed and only true leads to an unfollow.
            if (pageRecord?.attention == true) {
                spiderUtil.unAttention(pageRecord?.userId)
            } else {
                spiderUtil.attention(pageRecord?.userId)
            }

            // 1 for a follow, -1 for an unfollow
            val attentionChange = if (pageRecord?.attention != false) {
                -1
            } else {
                1
            }
            // The change is computed from the same flag as the branch above, and a null pageRecord
            // also gives -1 because null is not equal to false.
            DataCollectRequestButtonClickExpansion.operateMeidaAttention(
                javaClass.name, pageRecord?.userId, pageRecord?.userNickName,
                attentionChange, userInfo.userid, userInfo.nickname
            )

        } else {
            // When logged out, only the login screen is opened; no follow request or analytics
            // event is sent.
            LoginUtils.invokeLogin(v.context)
        }
    }
}
