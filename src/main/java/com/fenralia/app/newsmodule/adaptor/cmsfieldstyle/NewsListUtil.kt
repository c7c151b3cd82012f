/*
 * Binds article list data onto row views: a media-type tip badge, a title that may carry a live or
 * topic state badge and a pay marker, and an author row with a follow toggle. Each method is a
 * helper on a field-less object, called by a view holder with that holder's own views, so nothing
 * is kept between calls except what is written back into the ArticleItem. setNewsTitle makes room
 * for the state badge by prefixing the title with spaces, then may wrap the result with a pay
 * marker. Follow clicks go through a detail controller, and only its success callback changes the
 * item, the button and an event-bus post.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.kt.TypeX
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsListDefaultStyleHolder
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.view.NewInfoView
import com.fenralia.app.reslib.util.RadiusBackgroundSpan
import com.fenralia.app.user.model.UserInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.utils.read.ReadPlayView2
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.interfaces.ILanmeLorAttention

/**
 * Silences the lint resource-colour check for every method in the object.
 */
@SuppressLint("ResourceAsColor")
object NewsListUtil {

    //NewInfoView 处理文章信息
    fun setInfoView(item: ArticleItem, newInfoView: NewInfoView?, baseStyleViewHolder: BaseStyleViewHolder? = null) {
        // A null view means the row has no info area, so the call is skipped; the holder is
        // forwarded unchanged.
        if (newInfoView != null) {
            newInfoView.handleArticle(item, baseStyleViewHolder)
        }
    }

    //类型角标：图集、视频、音频，其他类型隐藏
    fun setNewsItemTip(item: ArticleItem, news_tips: TextView?, baseStyleViewHolder: BaseStyleViewHolder? = null) {
        // Each known media type makes the tip visible and sets both its text and its leading icon,
        // so a recycled TextView does not keep an earlier row's values; any other type hides the
        // tip.
        when (item.type) {
            TypeX.NEWS.VIDEO ->//视频
            {
                if (news_tips != null) {
                    news_tips.visibility = View.VISIBLE
                    news_tips.text = item.getProp4()
                    var drawable = ContextCompat.getDrawable(news_tips.context, R.drawable.icon_image_model_video)
                    // Only these three holder kinds show the video icon. For every other holder
                    // the icon is cleared explicitly, because the TextView may come from a
                    // recycled row that had one.
                    if (baseStyleViewHolder is VideoNewsListDefaultStyleHolder
                            || baseStyleViewHolder is CMSFieldOnlyImgTag
                            || baseStyleViewHolder is CMSFieldMultipleStyleTag) {
                        news_tips.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    } else {
                        news_tips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
            }
            TypeX.NEWS.PHOTOS -> {
                if (news_tips != null) {
                    news_tips.visibility = View.VISIBLE
                    // Text is the image count followed by the character 图, e.g. a count of 12
                    // gives "12图".
                    news_tips.text = item.getImage_counts().toString()+"图"
                    news_tips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(news_tips.context, R.drawable.icon_image_model_img), null, null, null)
                }
            }
            TypeX.NEWS.AUDIO -> {
                if (news_tips != null) {
                    news_tips.visibility = View.VISIBLE
                    news_tips.text = item.getProp4()
                    news_tips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(news_tips.context, R.drawable.icon_image_model_audio), null, null, null)
                }
            }
            else -> {
                if (news_tips != null) {
                    news_tips.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Works like setNewsItemTip but has no holder check, so video items always get the video icon.
     */
    fun setCpNewsItemTip(item: ArticleItem, newsTips: TextView?) {
        when (item.type) {
            TypeX.NEWS.VIDEO ->//视频
            {
                if (newsTips != null) {
                    newsTips.visibility = View.VISIBLE
                    newsTips.text = item.getProp4()
                    newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTips.context, R.drawable.icon_image_model_video), null, null, null)
                }

            }
            TypeX.NEWS.PHOTOS -> {
                if (newsTips != null) {
                    newsTips.visibility = View.VISIBLE
                    newsTips.text = item.getImage_counts().toString()+"图"
                    newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTips.context, R.drawable.icon_image_model_img), null, null, null)
                }
            }
            TypeX.NEWS.AUDIO -> {
                if (newsTips != null) {
                    newsTips.visibility = View.VISIBLE
                    newsTips.text = item.prop4
                    newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTips.context, R.drawable.icon_image_model_audio), null, null, null)
                }
            }
            else -> {
                if (newsTips != null) {
                    newsTips.visibility = View.GONE
                }
            }
        }
    }

    /**
     * setCompoundDrawablesRelativeWithIntrinsicBounds, used in every badge branch, needs API 17,
     * hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun setNewsTitle(item: ArticleItem, newsTitle: TextView, stateLayout: View?, readPlayView: ReadPlayView2?, stateText: TextView?) {
        //type8 :专题
        //type15 :直播
        if (item.type == TypeX.NEWS.MICRO_LIVE) {//直播
            // The badge is shown first, and each liveStatus branch then sets its text, icon and
            // tinted background. The animation view is paused on every bind so a recycled row
            // stops animating; only state 1 starts it again.
            stateLayout?.visibility = View.VISIBLE
            readPlayView?.pause()
            var state = item.liveStatus
            if (state == 1) {//直播中
                if (stateLayout != null) {
                    readPlayView?.visibility = View.VISIBLE
                    readPlayView?.setPaintColor(Color.WHITE)
                    readPlayView?.start()
                    stateText?.text = "直播中"
                    stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

                    stateLayout.background = Utility.tintDrawable(Color.parseColor("#FF3131"), ContextCompat.getDrawable(stateLayout.context, R.drawable.micro_live_play_state_bg))

                    // Badge width is a padding dimension plus the measured label width. The title
                    // is prefixed with enough spaces to cover that width: e.g. 30 px + 48 px = 78
                    // px with a 6 px space gives 78 / 6 = 13, plus 1 = 14 spaces, so the title
                    // text begins after the badge's width.
                    var stateWidth = newsTitle.resources.getDimension(R.dimen.dimen26) + stateText!!.paint.measureText(stateText.text.toString())

                    if (stateWidth != 0f) {
                        var str = StringBuffer()
                        // toInt truncates, and the +1 rounds up, so the space run is never
                        // narrower than the badge.
                        val num = (stateWidth / newsTitle.paint.measureText(" ")).toInt() + 1
                        for (i in 0 until num) {
                            str.append(" ")
                        }
                        newsTitle.text = str.toString() + item.title
                    }
                }

            } else if (state == 0) {//预约
                if (stateLayout != null) {
                    readPlayView?.visibility = View.GONE
                    stateText?.text = "直播预约"
                    // In this branch and the replay branch the label has a leading icon, so the
                    // icon's intrinsic width is added to the badge width below.
                    val tempDrawable = ContextCompat.getDrawable(stateLayout.context, R.drawable.icon_image_live_yuyue)!!
                    stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(tempDrawable, null, null, null)

                    stateLayout.background = Utility.tintDrawable(Color.parseColor("#6F95F7"), ContextCompat.getDrawable(stateLayout.context, R.drawable.micro_live_play_state_bg))

                    var stateWidth = newsTitle.resources.getDimension(R.dimen.dimen12) + stateText!!.paint.measureText(stateText.text.toString()) + tempDrawable.intrinsicWidth.toFloat()

                    if (stateWidth != 0f) {
                        var str = StringBuffer()
                        val num = (stateWidth / newsTitle.paint.measureText(" ")).toInt() + 1
                        for (i in 0 until num) {
                            str.append(" ")
                        }
                        newsTitle.text = str.toString() + item.title
                    }
                }

            } else if (state == 2) {//直播结束
                if (stateLayout != null) {
                    readPlayView?.visibility = View.GONE
                    stateText?.text = "直播结束"
                    stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

                    stateLayout.background = Utility.tintDrawable(Color.parseColor("#666666"), ContextCompat.getDrawable(stateLayout.context, R.drawable.micro_live_play_state_bg))

                    // The ended state has no icon, so only the padding and text width are counted.
                    var stateWidth = newsTitle.resources.getDimension(R.dimen.dimen12) + stateText!!.paint.measureText(stateText.text.toString())

                    if (stateWidth != 0f) {
                        var str = StringBuffer()
                        val num = (stateWidth / newsTitle.paint.measureText(" ")).toInt() + 1
                        for (i in 0 until num) {
                            str.append(" ")
                        }
                        newsTitle.text = str.toString() + item.title
                    }
                }

            } else if (state == 3) {//回放
                if (stateLayout != null) {
                    readPlayView?.visibility = View.GONE
                    stateText?.text = "直播回放"
                    // The replay badge reuses the video icon as its leading drawable.
                    val tempDrawable = ContextCompat.getDrawable(stateLayout.context, R.drawable.icon_image_model_video)!!
                    stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(tempDrawable, null, null, null)

                    stateLayout.background = Utility.tintDrawable(Color.parseColor("#768CAE"), ContextCompat.getDrawable(stateLayout.context, R.drawable.micro_live_play_state_bg))

                    var stateWidth = newsTitle.resources.getDimension(R.dimen.dimen12) + stateText!!.paint.measureText(stateText.text.toString()) + tempDrawable.intrinsicWidth.toFloat()

                    if (stateWidth != 0f) {
                        var str = StringBuffer()
                        val num = (stateWidth / newsTitle.paint.measureText(" ")).toInt() + 1
                        for (i in 0 until num) {
                            str.append(" ")
                        }
                        newsTitle.text = str.toString() + item.title
                    }
                }

            } else {
                // Any other liveStatus hides the badge.
                stateLayout?.visibility = View.GONE
            }
        } else if (item.type == TypeX.NEWS.TOPIC) {//专题
            // The topic badge takes a rounded shape in the tint colour from DefaultBgUtil instead
            // of a tinted drawable resource, and uses the same space-padding scheme as the live
            // badges.
            var str = StringBuffer()
            if (stateLayout != null) {
                stateLayout.visibility = View.VISIBLE
                readPlayView?.visibility = View.GONE
                stateText?.text = "专题"
                stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                stateLayout.background = DefaultBgUtil.generateRoundShapeDrawable(stateLayout.resources.getDimensionPixelSize(R.dimen.dimen3),
                        DefaultBgUtil.getTintColor(stateText?.context)
                )

                var stateWidth = newsTitle.resources.getDimension(R.dimen.dimen12) + stateText!!.paint.measureText(stateText.text.toString())

                if (stateWidth != 0f) {
                    val num = (stateWidth / newsTitle.paint.measureText(" ")).toInt() + 1
                    for (i in 0 until num) {
                        str.append(" ")
                    }
                    newsTitle.text = str.toString() + item.title
                }
            }
        } else {
            // Plain items get the bare title and no badge, which also clears a badge left on a
            // recycled row.
            newsTitle.text = item.title
            stateLayout?.visibility = View.GONE
        }
        // Items with a goodsID get a two-character pay marker in front of whatever title text was
        // set above, including any space padding for a state badge.
        if (!TextUtils.isEmpty(item.goodsID)) {
            val spannableString = newsTitle.text
            val sb = SpannableStringBuilder("付费" + spannableString)
            val colorPrimary = Color.WHITE
            // Both spans cover indices 0 to 2, which is exactly the marker. This one draws a
            // rounded background with white text; the colour is an ARGB literal converted to Int.
            sb.setSpan(RadiusBackgroundSpan(
                    newsTitle.context, 0xFFF49525.toInt(), colorPrimary,
                    newsTitle.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius),
                    newsTitle.resources.getDimensionPixelSize(com.fenralia.app.reslib.R.dimen.pay_mark_height)), 0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            var dimensionSize = newsTitle.resources.getDimensionPixelSize(R.dimen.pay_label_size)
            // Gives the marker a fixed pixel text size, independent of the title's own size.
            sb.setSpan(AbsoluteSizeSpan(dimensionSize), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val spannable = SpannableStringBuilder()
            spannable.append(sb)
            newsTitle.setText(spannable)
        }
    }

    // 头像、名称、关注、时间 Action
    fun spiderAction(item: ArticleItem, spiderLayout: View?, spiderAvatar: ImageView, spiderName: TextView, spiderTime: TextView, spiderAttention: TextView) {
        // When the row has no author area, the whole method does nothing, and the avatar, name,
        // time and follow views are not touched.
        if (spiderLayout != null) {

            val spider_user = item.getSpider_user()

            // getSpider_user() is asserted non-null here. Avatar, name and formatted publish date
            // are bound from that author object.
            spiderAvatar.load(spider_user!!.getUserImage())
            spiderName.text = spider_user.getUserName()
            spiderTime.text = item.getPublishdate_format()
            // The button shows the item's follow state, also on a recycled row.
            spiderAttention.isSelected = spider_user.isAttention == 1
            // The listener reads isAttention from the item at click time, not from the value
            // captured at bind. After a successful follow or unfollow updates the item, the next
            // click therefore sends the opposite request. Users who are not logged in are sent to
            // the login flow instead.
            spiderAttention.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val userInfo = UserInfo.getUserInfo(spiderLayout.context)
                    if (userInfo.isLogin()) {
                        if (item.getSpider_user().isAttention == 1) {//已关注
                            val userId = item.getSpider_user()?.getUserId()
                            if (userId != null) {
                                unAttention(item, userInfo.cmsAccessToken, userId, spiderAttention)
                            }
                        } else {
                            val userId = item.getSpider_user()?.getUserId()
                            if (userId != null) {
                                attention(item, userInfo.cmsAccessToken, userId, spiderAttention)
                            }
                        }
                    } else {
                        LoginUtils.invokeLogin(spiderLayout.context)
                    }
                }
            })
            spiderAvatar.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens the author's detail page with the id captured when the row was bound.
                    MediaAuthorDetailActivity.start(v!!.context, spider_user.getUserId())
                }
            })
        }
    }

    /**
     * Sends a follow request with the user's CMS access token. On success the item is marked
     * followed, the button is selected, and the new state is posted on a per-author event key, so
     * any observer of that author's key receives it.
     */
    private fun attention(item: ArticleItem, access_token: String, attentionUserId: String, spiderAttention: View) {
        LanmeLorDetailController().attention(access_token, attentionUserId, object : ILanmeLorAttention {
            override fun updateAttention(hasAttention: Boolean) {
                item.getSpider_user().isAttention = 1
                spiderAttention.isSelected = true

                // The key is the constant prefix plus the author id, e.g. id 42 gives
                // "SPIDER_USER_ATTENTION42". The posted value is read back from the item after it
                // was set, so it is 1 here.
                LiveEventBus.get<SpiderAttention>("SPIDER_USER_ATTENTION" + attentionUserId)
                        .post(SpiderAttention(attentionUserId, item.getSpider_user().isAttention))
            }

            // Neither error callback changes the item or the button, so the button keeps its
            // previous selected state.
            override fun updateAttentionError(description: String?) {
            }

            override fun updateAttentionError() {
            }
        })
    }

    /**
     * Mirrors attention: on success isAttention becomes 0, the button is deselected, and 0 is
     * posted on the same per-author key.
     */
    private fun unAttention(item: ArticleItem, access_token: String, attentionUserId: String, spiderAttention: View) {
        LanmeLorDetailController().unAttention(access_token, attentionUserId, object : ILanmeLorAttention {
            override fun updateAttention(hasAttention: Boolean) {
                item.getSpider_user().isAttention = 0
                spiderAttention.isSelected = false

                LiveEventBus.get<SpiderAttention>("SPIDER_USER_ATTENTION" + attentionUserId)
                        .post(SpiderAttention(attentionUserId, item.getSpider_user().isAttention))
            }

            // As with follow, an unfollow error leaves the item and the button as they were.
            override fun updateAttentionError(description: String?) {
            }

            override fun updateAttentionError() {
            }
        })
    }
}
