/*
 * Shows one answer. onCreate puts the title passed in the intent on screen at once, then asks
 * AnswerDataInvoker for the answer with id ANSWER_ID. This activity is the callback and fills in
 * the rest when the reply comes.
 */
package com.torvarex.answer.activity

import android.os.Bundle
import android.widget.TextView
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.google.android.answer.R
import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.entity.AnswerDetailResult

/** An answer in full: the question's title (INTERACTION_TITLE), then the answer ANSWER_ID as the server has it. */
class AnswerDetailActivity : BaseBackActivity(), AnswerDataInvoker.AnswerDetailCallBack {
    override fun getLayoutResID(): Int = R.layout.activity_answer_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.answer_detail_title)
        findViewById<TextView>(R.id.text_question_title).text = intent.getStringExtra("INTERACTION_TITLE") ?: ""
        // A missing ANSWER_ID is sent unchanged as -1.
        AnswerDataInvoker().getAnswerDetail(intent.getIntExtra("ANSWER_ID", -1), this)
    }

    override fun onAnswerDetail(data: AnswerDetailResult) {
        // A reply with no data.meta is treated like a failed load and only shows the failure
        // toast.
        val answer = data.data?.meta ?: return onAnswerDetailError()
        // The server's title replaces the intent's title only when it is present; absent fields
        // leave the text empty.
        if (answer.interactionTitle != null) findViewById<TextView>(R.id.text_question_title).text = answer.interactionTitle
        findViewById<TextView>(R.id.text_nickname).text = answer.nickname ?: ""
        findViewById<TextView>(R.id.text_time).text = answer.createTime ?: ""
        findViewById<TextView>(R.id.text_content).text = answer.content ?: ""
    }

    override fun onAnswerDetailError() {
        toast(getString(R.string.answer_load_failed))
    }
}
