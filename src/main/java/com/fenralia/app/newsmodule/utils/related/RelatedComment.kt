/*
 * Hosts a Comment fragment inside a FrameLayout that initChildView creates and gives a generated
 * id, which the fragment transaction uses as its container. The inherited bindData is empty.
 * Callers use the overload that takes comment data and a FragmentManager, and they must call it
 * after initChildView. A click opens XCommentActivity for the same article and source.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.newsmodule.model.CommentListDataReciver
import com.fenralia.app.newsmodule.newsdetail_component.comment.Comment

/**
 *
 * 相关推荐评论
 *
 */
class RelatedComment : BaseRelated {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    override fun initChildView(contentContainer: FrameLayout) {
        commentFrameLayout = FrameLayout(context)
        // generateViewId returns an id that will not clash with resource ids, so replace() targets
        // exactly this container.
        commentFrameLayout?.id = (generateViewId())
        contentContainer.addView(
            commentFrameLayout,
            LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private var commentFrameLayout: FrameLayout? = null
    override fun bindData(data: ArticleListData) {

    }

    /**
     * Each call builds a new Comment and replaces any fragment already in the container. article,
     * source and componentItem are read from BaseRelated at the moment of the call.
     */
    fun bindData(data: CommentListDataReciver, fragmentManager: FragmentManager) {
        var xComment: Comment = Comment()
        xComment.dataReciver = data

        val arguments = Bundle()
        arguments.putParcelable("data", article)
        arguments.putBoolean("tag", true)
        arguments.putInt("type", source)

        arguments.putParcelable("componentItem", componentItem)

        xComment.setArguments(arguments)
        // commitNowAllowingStateLoss runs the transaction at once, even after state is saved. Any
        // failure is only printed, including the NullPointerException that commentFrameLayout!!
        // throws when initChildView has not run.
        try {
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.replace(commentFrameLayout!!.id, xComment)
            transaction.show(xComment)
            transaction.commitNowAllowingStateLoss()

        } catch (exception: Exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends the same source and article under the "type" and "data" keys that the fragment
     * arguments use.
     */
    override fun onClick(v: View) {
        var intent = Intent()
        intent.setClass(context, XCommentActivity::class.java)
        intent.putExtra("type", source)
        intent.putExtra("data", article)
        context.startActivity(intent)
    }
}
