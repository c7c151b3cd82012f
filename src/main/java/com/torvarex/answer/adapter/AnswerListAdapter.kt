package com.torvarex.answer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.answer.R
import com.torvarex.answer.entity.AnswerListEntity

/** The answers of a question: author, time, text, and a mark for an image (replyType 2) or video (3). */
class AnswerListAdapter(data: List<AnswerListEntity>) : BaseQuickAdapter<AnswerListEntity, BaseViewHolder>(R.layout.item_answer_reply, data) {
    override fun convert(helper: BaseViewHolder, item: AnswerListEntity) {
        helper.setText(R.id.text_nickname, item.nickname ?: "")
        helper.setText(R.id.text_time, item.createTime ?: "")
        helper.setText(R.id.text_content, item.content ?: "")
        helper.setGone(R.id.image_reply, item.replyType == 2)
        helper.setGone(R.id.text_video_mark, item.replyType == 3)
    }
}
