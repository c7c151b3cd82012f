/*
 * A focusable, full-width popup with a text field and a send button. setReplyData chooses the
 * comment a reply goes to and sets the hint, and show places the popup at the bottom of the
 * anchor's window. submit checks the text and then the login, and sends either addReply with the
 * stored comment id or addComment with the article id and type. It reports the result to
 * commentListener. The popup stays open after sending; only the field is cleared on success.
 */
package com.fenralia.app.newsmodule.view

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

/**
 * The comment input at the bottom of the screen. It posts a comment on articleItem, or, with
 * isReply, a reply to the comment given to setReplyData. Posting needs a logged-in user: a
 * logged-out user is sent to the login screen.
 */
class CommentPopupWindow(private val activity: Activity) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.comment_popup, null),
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    interface SubmitCommentListener {
        fun success()

        fun failed()
    }

    var commentListener: SubmitCommentListener? = null
    var articleItem: Any? = null
    var type: Int = 1
    var isReply: Boolean = false
    /**
     * This stays 0 until setReplyData is called, so a reply sent before that goes to comment id 0.
     */
    private var replyCommentId: Long = 0
    private val input: EditText = contentView.findViewById(R.id.comment_edit)

    init {
        contentView.findViewById<View>(R.id.comment_send).setOnClickListener { submit() }
    }

    fun setReplyData(item: NewsCommentItem) {
        replyCommentId = item.commentid
        input.hint = "回复 ${item.nickname}"
    }

    fun setReplyData(item: ReplyCommentItem) {
        // For a reply item, the new reply goes to its parentid rather than to the reply's own id.
        replyCommentId = item.parentid
        input.hint = "回复 ${item.nickname}"
    }

    fun show(anchor: View) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    private fun submit() {
        val content = input.text.toString().trim()
        if (content.isEmpty()) {
            Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show()
            return
        }
        // Login is checked only after the text, so an empty field shows the prompt even when the
        // user is logged out.
        val user = UserInfo.getUserInfo(activity)
        if (!user.isLogin) {
            LoginUtils.invokeLogin(activity)
            return
        }
        val api = DataInvokeUtil.getLanmeLorApi()
        val call = if (isReply) {
            api.addReply(user.token, replyCommentId.toString(), content)
        } else {
            // articleItem is typed Any, so anything other than an ArticleItem, null included,
            // sends article id 0.
            val article = articleItem as? ArticleItem
            api.addComment(user.token, (article?.id ?: 0L).toString(), type, content)
        }
        call.compose(TransUtils.fastJSonTransform(JSONObject::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ answer ->
                if (answer.getBooleanValue("state")) {
                    input.setText("")
                    commentListener?.success()
                } else {
                    // Shows error.description when the server gives one, and a generic failure
                    // text otherwise.
                    Toast.makeText(activity, answer.getJSONObject("error")?.getString("description") ?: "发布失败", Toast.LENGTH_SHORT).show()
                    commentListener?.failed()
                }
            }, {
                Toast.makeText(activity, "发布失败", Toast.LENGTH_SHORT).show()
                commentListener?.failed()
            })
    }
}
