/*
 * A fragment that lists an article's comments page by page with pull-to-refresh and load-more, and
 * opens a popup to write a new comment. initView reads the article and type from the arguments,
 * hands them to the adapter and the popup, wires the controls and loads page 1. load asks for
 * comments on the current page and merges them into the adapter: page 1 replaces the list, later
 * pages append. A failed or empty answer rolls page back by one, and a posted comment reloads from
 * page 1.
 */
package com.fenralia.app.newsmodule.fragment.comment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.x.CommentAdapter
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.utils.CommentPopFactory
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout

/**
 * The comments of the article in the "data" argument, page by page, and the input to post one.
 * A comment's reply control opens its replies.
 */
class NewsCommentFragment : BaseFragment(), CommentPopupWindow.SubmitCommentListener {
    lateinit var adapter: CommentAdapter
    lateinit var commentPop: CommentPopupWindow
    var article: ArticleItem? = null
    /**
     * The 1-based page the next load requests; load-more raises it before loading and a failure
     * lowers it again.
     */
    var page = 1
    /**
     * Defaults to 1 when the arguments lack "type" or are absent.
     */
    private var type = 1

    override fun getLayoutResID() = R.layout.news_comment_fragment

    override fun initView() {
        article = arguments?.getParcelable("data")
        type = arguments?.getInt("type", 1) ?: 1
        // Hands the article to CommentPopFactory before any comment view is built.
        CommentPopFactory.articleItem = article
        adapter = CommentAdapter(requireActivity())
        adapter.type = type
        adapter.newsTitle = article?.title
        adapter.mShareUrl = article?.url
        adapter.mShareViewHolder = ShareViewHolder(Utility.findViewById(mRootView, R.id.commentShareLayer))
        findViewById<RecyclerView>(R.id.commentList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified with the fragment because inside apply a bare adapter would mean the
            // RecyclerView's own adapter property.
            adapter = this@NewsCommentFragment.adapter
        }
        commentPop = CommentPopupWindow(requireActivity())
        commentPop.commentListener = this
        commentPop.articleItem = article
        commentPop.type = type
        findViewById<View>(R.id.commentInput).setOnClickListener {
            // Marked as no reply, so the popup posts a top-level comment on the article.
            commentPop.isReply = false
            commentPop.show(mRootView)
        }
        val refresh = findViewById<XSmartRefreshLayout>(R.id.commentRefresh)
        refresh.setOnRefreshListener {
            page = 1
            load()
        }
        refresh.setOnLoadMoreListener {
            // Moves to the next page; if that load fails, page is lowered back so the next
            // load-more asks for the same page again.
            page++
            load()
        }
        load()
    }

    private fun load() {
        val refresh = findViewById<XSmartRefreshLayout>(R.id.commentRefresh)
        // With no article the request goes out for id "0".
        DataInvokeUtil.getLanmeLorApi().getCommentList((article?.id ?: 0L).toString(), page, PAGE_SIZE)
            .compose(TransUtils.fastJSonTransform(JSONObject::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ answer ->
                refresh.finishRefresh()
                // Both indicators are finished, since the answer does not record whether a refresh
                // or a load-more asked for it.
                refresh.finishLoadMore()
                val data = answer.getJSONObject("data")
                // A false state or missing data counts as failure: on page 3 the page goes back to
                // 2 and the list keeps its rows.
                if (!answer.getBooleanValue("state") || data == null) {
                    if (page > 1) page--
                    return@subscribe
                }
                // Page 1 replaces the list, so a refresh or a posted comment never duplicates
                // rows.
                if (page == 1) adapter.dataList.clear()
                adapter.dataList.addAll(data.getJSONArray("meta").toJavaList(NewsCommentItem::class.java))
                adapter.notifyDataSetChanged()
                val paging = data.getJSONObject("paging")
                // Stops load-more on the last page: currentPage 2 and lastPage 2 give no more
                // data, while 1 and 2 allow another page.
                refresh.setNoMoreData(paging.getIntValue("currentPage") >= paging.getIntValue("lastPage"))
                // The empty label shows only when no comment is left after the merge.
                findViewById<TextView>(R.id.commentEmpty).visibility =
                    if (adapter.dataList.isEmpty()) View.VISIBLE else View.GONE
            }, {
                // Passing false marks the refresh and the load-more as unsuccessful.
                refresh.finishRefresh(false)
                refresh.finishLoadMore(false)
                if (page > 1) page--
            })
    }

    /** A comment was posted: the popup closes and the list reloads from the first page. */
    override fun success() {
        // Dismissed first, then the list is reloaded from page 1 so the new comment appears in the
        // first page the server returns.
        commentPop.dismiss()
        page = 1
        load()
    }

    /**
     * The popup stays open and nothing reloads, so the user can retry.
     */
    override fun failed() {
    }

    companion object {
        /**
         * Comments requested per page.
         */
        const val PAGE_SIZE = 10
    }
}
