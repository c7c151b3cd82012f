/*
 * Builds article titles with a paid-content tag in front. When the item has a non-empty goodsID,
 * the tip text is put before the title, and the tip's character range gets an orange rounded
 * background, white text at pay_mark_height and a fixed pixel text size. The three extensions
 * share this logic for an ArticleItem, a raw JSONObject and a TextView: the first two return the
 * text and the third sets it on itself. Without a goodsID, only the plain title is used.
 */
package com.fenralia.app.model.news

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.util.RadiusBackgroundSpan

import org.json.JSONObject

/**
 * @usage 返回拼接后文章title
 * @param tip 拼接标识
 * @param tipTextSize 标识字体大小
 * @param radius 标识背景圆角半径
 */
public fun ArticleItem.payTips(context: Context, tip: CharSequence, tipTextSize: Float, radius: Int): CharSequence {
    if (this.goodsID == null || TextUtils.isEmpty(this.goodsID)) {
        try {
            return this.getTitle() ?: ""
        } catch (e: Exception) {
            return ""
        }
    }
    // The spans cover 0 until tip.length, which is exactly the prefix; for example, tip "Pay" and
    // title "News" give "PayNews", with both spans on indices 0 to 3.
    val title = SpannableStringBuilder(tip.toString() + this.getTitle())
    title.setSpan(
        RadiusBackgroundSpan(
            context,
            0xFFF49525.toInt(), Color.WHITE, radius,
            context.getResources().getDimensionPixelSize(R.dimen.pay_mark_height)
        ), 0, tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // AbsoluteSizeSpan takes whole pixels, so tipTextSize is truncated; for example, 12.7 becomes
    // 12.
    title.setSpan(AbsoluteSizeSpan(tipTextSize.toInt()), 0, tip.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    val builder = SpannableStringBuilder()
    builder.append(title)
    return builder
}

/**
 * @usage 对JSONObject拼接后文章Title
 * @param tip 拼接标识
 * @param tipTextSize 标识字体大小
 * @param radius 标识背景圆角半径
 */
public fun JSONObject.payTips(context: Context, tip: CharSequence, tipTextSize: Float, radius: Int): CharSequence {
    // optString returns the given empty string when there is no title key.
    val itemTitle = optString("title", "")
    // A goodsID holding the literal text null is treated the same way as one that is missing or
    // empty.
    if ("null" == this.optString("goodsID") || this.optString("goodsID") == null || TextUtils.isEmpty(this.optString("goodsID"))) {
        try {
            return itemTitle ?: ""
        } catch (e: Exception) {
            return ""
        }
    }
    val title = SpannableStringBuilder(tip.toString() + itemTitle)
    title.setSpan(
        RadiusBackgroundSpan(
            context,
            0xFFF49525.toInt(), Color.WHITE, radius,
            context.getResources().getDimensionPixelSize(R.dimen.pay_mark_height)
        ), 0, tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    title.setSpan(AbsoluteSizeSpan(tipTextSize.toInt()), 0, tip.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    val builder = SpannableStringBuilder()
    builder.append(title)
    return builder

}

/**
 * @usage 对TextView拼接后的Title
 * @param tip 拼接标识
 * @param tipTextSize 标识字体大小
 * @param radius 标识背景圆角半径
 */
public fun TextView.payTips(tip: CharSequence, articleItem: ArticleItem, tipTextSize: Float, radius: Int) {
    if (articleItem.goodsID == null || TextUtils.isEmpty(articleItem.goodsID)) {
        // Writes the plain title directly and returns without adding any spans.
        this.text = articleItem.getTitle()
        return
    }
    val title = SpannableStringBuilder(tip.toString() + articleItem.getTitle())
    title.setSpan(
        RadiusBackgroundSpan(
            this.context,
            0xFFF49525.toInt(), Color.WHITE, radius,
            this.context.getResources().getDimensionPixelSize(R.dimen.pay_mark_height)
        ), 0, tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    title.setSpan(AbsoluteSizeSpan(tipTextSize.toInt()), 0, tip.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    val builder = SpannableStringBuilder()
    builder.append(title)
    this.text = builder
}
