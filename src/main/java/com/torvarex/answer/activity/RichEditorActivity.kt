/*
 * Lets the user write a question or an answer and send it. The interaction_id extra picks the mode
 * in onCreate, and the base toolbar's mMoreText becomes the send button. send() checks the input
 * and calls AnswerDataInvoker with this activity as the callback. onSent closes the screen with
 * RESULT_OK, while onSendFailed keeps the text so the user can retry.
 */
package com.torvarex.answer.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.google.android.answer.R
import com.torvarex.answer.api.AnswerDataInvoker

/**
 * Writes a question (no interaction_id: title and text) or an answer to the question interaction_id
 * (its title questionTitle shown above the text), and sends it; closes once the server has it.
 */
class RichEditorActivity : BaseBackActivity(), AnswerDataInvoker.SendCallBack {
    /**
     * -1 means asking a new question; any other value is the question being answered.
     */
    private var interactionId = -1
    /**
     * True while a request is out; both callbacks clear it, so repeated taps send only once.
     */
    private var sending = false

    override fun getLayoutResID(): Int = R.layout.activity_rich_editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interactionId = intent.getIntExtra("interaction_id", -1)
        val asking = interactionId == -1
        title = getString(if (asking) R.string.answer_ask else R.string.answer_write)
        findViewById<EditText>(R.id.edit_title).visibility = if (asking) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.text_question_title).visibility = if (asking) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.text_question_title).text = intent.getStringExtra("questionTitle") ?: ""
        mMoreText.setText(R.string.answer_send)
        mMoreText.visibility = View.VISIBLE
        mMoreText.setOnClickListener { send() }
    }

    private fun send() {
        if (sending) return
        val title = findViewById<EditText>(R.id.edit_title).text.toString().trim()
        val content = findViewById<EditText>(R.id.edit_content).text.toString().trim()
        // Text is required in both modes, and a title only when asking; whitespace-only input
        // counts as empty after the trim.
        if (TextUtils.isEmpty(content) || interactionId == -1 && TextUtils.isEmpty(title)) {
            toast(getString(R.string.answer_input_empty))
            return
        }
        sending = true
        if (interactionId == -1) AnswerDataInvoker().addQuestion(title, content, this)
        else AnswerDataInvoker().addAnswer(interactionId, content, this)
    }

    override fun onSent() {
        sending = false
        toast(getString(R.string.answer_sent))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSendFailed(description: String?) {
        sending = false
        // A null or empty description falls back to the generic message, so the !! is only reached
        // when there is text.
        toast(if (TextUtils.isEmpty(description)) getString(R.string.answer_send_failed) else description!!)
    }
}
