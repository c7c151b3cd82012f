/*
 * Binds each question row. convert sets the title, follow label, reply count and hot reply, and
 * shows the image or video mark by type. It also registers child clicks for the title, option,
 * follow and answer views, which reach the adapter's item-child click listener. keyWord and
 * showKeyWord only affect the title, through marked().
 */
package com.torvarex.answer.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.utils.DefaultBgUtil
import com.google.android.answer.R
import com.torvarex.answer.entity.AnswerEntity

/**
 * The question list: title (the search keyword marked when showKeyWord), follow and answer buttons,
 * the "more" button, and the hot reply (type 2 text, 3 with an image, 4 with a video, 1 none).
 */
class AnswerAdapter(data: List<AnswerEntity>) : BaseQuickAdapter<AnswerEntity, BaseViewHolder>(R.layout.item_answer_question, data) {
    var keyWord: String = ""
    var showKeyWord: Boolean = false

    override fun convert(helper: BaseViewHolder, item: AnswerEntity) {
        helper.setText(R.id.text_title, marked(helper.itemView, item.title ?: ""))
        helper.setText(R.id.btn_focus_option, helper.itemView.context.getString(
                if (item.isConcern) R.string.answer_followed else R.string.answer_follow))
        helper.setText(R.id.text_reply_count, helper.itemView.context.getString(R.string.answer_reply_count, item.replayNumber_format ?: "0"))
        val reply = item.hotInteractionreply
        // setGone shows the view when its second argument is true and hides it otherwise, so the
        // hot reply block appears only when a reply exists.
        helper.setGone(R.id.layout_hot_reply, reply != null)
        helper.setText(R.id.text_hot_reply, if (reply == null) "" else "${reply.nickname ?: ""}: ${reply.content ?: ""}")
        helper.setGone(R.id.image_hot_reply, item.type == 3)
        helper.setGone(R.id.text_video_mark, item.type == 4)
        helper.addOnClickListener(R.id.text_title)
                .addOnClickListener(R.id.image_option)
                .addOnClickListener(R.id.btn_focus_option)
                .addOnClickListener(R.id.btn_answer_question)
    }

    private fun marked(view: View, title: String): CharSequence {
        // No marking when the flag is off or the keyword is empty. An empty keyword would make the
        // loop below run forever, because indexOf would keep matching at the same index.
        if (!showKeyWord || TextUtils.isEmpty(keyWord)) return title
        val text = SpannableString(title)
        val colour = DefaultBgUtil.getTintColor(view.context)
        // Each case-sensitive match is tinted and the search resumes after it, so matches never
        // overlap. For example, title "abab" with keyword "ab" marks 0–2 and 2–4, while "aaa" with
        // "aa" marks only 0–2.
        var at = title.indexOf(keyWord)
        while (at >= 0) {
            text.setSpan(ForegroundColorSpan(colour), at, at + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            at = title.indexOf(keyWord, at + keyWord.length)
        }
        return text
    }
}
