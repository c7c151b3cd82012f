/*
 * A horizontal row of small metadata labels for a news item: a type tag, a thin divider, then
 * source, publish date, hit count and interaction count. All children are created as fields, added
 * once in init in that order, and start out GONE. handleArticle is then called for each article
 * bound to the row. It decides each label's text and visibility from the article's type, its
 * mShowSwitch flags and the concrete class of the holder passed in. It can also change the source
 * label's width limit and the date label's width.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.dueeeke.videoplayer.util.PlayerUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldOnlyTitleTag
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoDefaultStyleHolder
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsDefaultStyleHolder
import com.fenralia.app.newsmodule.adaptor.video.vod.VirtualNewsDefaultStyleHolder
import org.jetbrains.anko.backgroundColor

class NewInfoView : LinearLayout {

    /**
     * Gap in pixels used as the end margin after every child except interactTV. The live-holder
     * width calculation subtracts it five times.
     */
    var space = resources.getDimensionPixelSize(R.dimen.dimen8);

    /**
     * One grey shared by the divider and the four metadata labels; typeTV takes the tint colour
     * instead.
     */
    var color = Color.parseColor("#999999")
    var childrenWidth = 0

    var typeTV = TextView(context)
    val lineView = View(context)
    var sourceTV = TextView(context)
    var dateTV = TextView(context)
    var hitTv = TextView(context)
    var interactTV = TextView(context)

    /**
     * Only the XML constructor exists. Property initializers and init run after super in
     * declaration order, so space, color and every child view already exist when init adds them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        orientation = HORIZONTAL

        typeTV.maxLines = 1
        sourceTV.maxLines = 1

        // setLines fixes these labels to exactly one line of height, while maxLines on the type
        // and source labels only caps their height.
        dateTV.setLines(1)
        hitTv.setLines(1)
        interactTV.setLines(1)

        // The 15-em cap applies until handleArticle lowers it to 4 or 8 for some holders. Nothing
        // raises it again, so the lower value stays on this instance.
        sourceTV.setMaxEms(15)
        dateTV.ellipsize = TextUtils.TruncateAt.END
        sourceTV.ellipsize = TextUtils.TruncateAt.END

        typeTV.setTextColor(DefaultBgUtil.getTintColor(context))
        gravity = Gravity.CENTER_VERTICAL
        typeTV.textSize = 12f

        val typeParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        typeParams.marginEnd = space
        // Children are added as type, divider, source, date, hits, interaction, and this order is
        // their left-to-right order in the row.
        addView(typeTV, typeParams)
        typeTV.visibility = View.GONE

        lineView.backgroundColor = color
        // The divider is 1 px wide and dimen8 tall. It is shown and hidden together with typeTV.
        val lineParams = LayoutParams(1, resources.getDimensionPixelSize(R.dimen.dimen8));
        lineParams.marginEnd = space
        addView(lineView, lineParams)
        lineView.visibility = View.GONE

        sourceTV.setTextColor(color)
        dateTV.setTextColor(color)
        hitTv.setTextColor(color)
        interactTV.setTextColor(color)

        sourceTV.textSize = 12f
        dateTV.textSize = 12f
        hitTv.textSize = 12f
        interactTV.textSize = 12f

        val sourceParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        sourceParams.marginEnd = space
        val dateParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dateParams.marginEnd = space
        val hitParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        hitParams.marginEnd = space
        val interactParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        addView(sourceTV, sourceParams)
        addView(dateTV, dateParams)
        addView(hitTv, hitParams)
        addView(interactTV, interactParams)

        sourceTV.visibility = View.GONE
        dateTV.visibility = View.GONE
        hitTv.visibility = View.GONE
        interactTV.visibility = View.GONE
    }

    /**
     * Converts dp to px and adds 0.5 so that truncating with toInt rounds the value. With density
     * 3, 138 dp gives 414.5, which toInt turns into 414.
     */
    fun dp2px(context: Context, dpValue: Int): Float {         //根据手机的分辨率 从 dp 的单位 转成为 px
        return (dpValue * context.resources.displayMetrics.density + 0.5f);
    }

    fun handleArticle(article: ArticleItem, holder: BaseStyleViewHolder? = null) {
        Log.e("holder", "$holder")
        // Type 3 and type 10 always show their tag. Types 2, 5, 11 and 15 show a tag only when the
        // holder is a CMSFieldOnlyTitleTag. Every other case hides both the tag and the divider.
        when (article.type) {
            2 -> {
                if (holder is CMSFieldOnlyTitleTag) {
                    typeTV.visibility = View.VISIBLE
                    lineView.visibility = View.VISIBLE
                    typeTV.text = "图集"
                } else {
                    typeTV.visibility = View.GONE
                    lineView.visibility = View.GONE
                }
            }
            3 -> {
                typeTV.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
                typeTV.text = "电视直播"
            }
            5 -> {
                if (holder is CMSFieldOnlyTitleTag) {
                    typeTV.visibility = View.VISIBLE
                    lineView.visibility = View.VISIBLE
                    typeTV.text = "视频"
                } else {
                    typeTV.visibility = View.GONE
                    lineView.visibility = View.GONE
                }
            }
            10 -> {
                typeTV.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
                typeTV.text = "广播直播"
            }
            11 -> {
                if (holder is CMSFieldOnlyTitleTag) {
                    typeTV.visibility = View.VISIBLE
                    lineView.visibility = View.VISIBLE
                    typeTV.text = "音频"
                } else {
                    typeTV.visibility = View.GONE
                    lineView.visibility = View.GONE
                }
            }
            15 -> {
                if (holder is CMSFieldOnlyTitleTag) {
                    typeTV.visibility = View.VISIBLE
                    lineView.visibility = View.VISIBLE
                    typeTV.text = "直播"
                } else {
                    typeTV.visibility = View.GONE
                    lineView.visibility = View.GONE
                }
            }
            else -> {
                typeTV.visibility = View.GONE
                lineView.visibility = View.GONE
            }
        }

        // When mShowSwitch is null, this block is skipped and the source, date, hit and
        // interaction labels keep the visibility and text from the previous call.
        article.mShowSwitch?.let { showSwitch ->
            if (showSwitch.allowShowSource) {
                sourceTV.visibility = View.VISIBLE
                // With no referName, the source falls back to the app's own label, read through
                // the package's labelRes.
                if (TextUtils.isEmpty(article.referName)) {
                    sourceTV.text =
                        context.resources.getString(
                            context.packageManager.getPackageInfo(
                                context.packageName,
                                0
                            )
                                .applicationInfo.labelRes
                        )
                } else {
                    sourceTV.text = article.referName
                }
            } else {
                sourceTV.visibility = View.GONE
            }
            // The date shows only when it is allowed and publishdate_format is neither null nor
            // blank.
            if (showSwitch.allowShowPublishDate && article.publishdate_format != null && !article.publishdate_format.isBlank()) {
                dateTV.visibility = View.VISIBLE
                dateTV.text = article.publishdate_format
            } else {
                dateTV.visibility = View.GONE
            }

            // The hit count needs both the switch and showreadingcountflag equal to 1.
            if (showSwitch.allowShowHitCount && article.showreadingcountflag == 1) {
                hitTv.visibility = View.VISIBLE
                hitTv.text = article.hitCount.toString() + " 浏览"
            } else {
                hitTv.visibility = View.GONE
            }

            // && binds tighter than ||, so this reads as (allowShowComment and isComment "1") or
            // allowShowInteractionCount. If both are true, the interaction count wins. The comment
            // count shows only when the comment branch alone qualifies.
            if (showSwitch.allowShowComment && article.isComment == "1" || showSwitch.allowShowInteractionCount) {
                if (showSwitch.allowShowInteractionCount) {
                    interactTV.visibility = View.VISIBLE
                    interactTV.text = article.interactionCount.toString() + " 互动"
                } else {
                    interactTV.visibility = View.VISIBLE
                    interactTV.text = article.commentCount.toString() + " 评"
                }
            } else {
                interactTV.visibility = View.GONE
            }
        }

        // Type 8 hides source, hits and interaction whatever the switches say, while the date
        // stays as set. The tag is also hidden, because type 8 falls into the else branch above.
        if (8 == article.type) {
            sourceTV.visibility = View.GONE
            hitTv.visibility = View.GONE
            interactTV.visibility = View.GONE
        }

        // For live holders, dateTV gets the width left over after a fixed 138 dp, the three
        // measured texts and five gaps. measureText uses the current text even of GONE labels. For
        // example, a 1080 px screen at density 3, texts measuring 60, 90 and 80, and space 24 give
        // 1080 − 414.5 − 230 − 120 = 315.5, which becomes 315.
        if (holder is LiveNewsDefaultStyleHolder) {
            sourceTV.setMaxEms(4)
            val typeWidth = typeTV.paint.measureText(typeTV.text.toString())
            val interactWidth = interactTV.paint.measureText(interactTV.text.toString())
            val hitWidth = hitTv.paint.measureText(hitTv.text.toString())
            val dm = DisplayMetrics()
            val windowManager: WindowManager = PlayerUtils.getWindowManager(context)
            // getRealMetrics gives the full physical display width, including any system bar area.
            windowManager.defaultDisplay.getRealMetrics(dm)
            val screenWidth = dm.widthPixels
            dateTV.layoutParams.width =
                (screenWidth - dp2px(
                    context,
                    138
                ) - typeWidth - interactWidth - hitWidth - space * 5).toInt()
        }

        // These three holder types cap the source at 8 ems. Any other holder keeps whatever cap
        // was last set on this view.
        if (holder is GroupPhotoDefaultStyleHolder
            || holder is VirtualNewsDefaultStyleHolder
            || holder is ImageTxtListViewDefaultStyleHolder
        ) {
            sourceTV.setMaxEms(8)
        }
    }
}
