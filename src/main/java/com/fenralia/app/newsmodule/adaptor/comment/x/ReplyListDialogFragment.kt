/*
 * Shows one comment and its replies in a dialog, loaded page by page. initView reads the
 * arguments, sets up the reply popup and the adapter, seeds the list with the parent comment and
 * asks getNetInfo for the first page. ReplyCommentDataCallBack writes each page into the adapter
 * and updates the refresh layout. Pull-to-refresh resets page to 1, load-more moves page forward,
 * and a failed load steps page back. A submitted reply or an OnCommentUpdate event reloads the
 * list, and an OnCommentRemove event closes the dialog.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.bean.OnCommentRemove
import com.torvarex.project.shanshipin.bean.OnCommentUpdate
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.fragment.BaseDialogFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyAllTag
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.newsmodule.model.ReplyListHelper
import com.fenralia.app.newsmodule.utils.CommentPopFactory
import com.fenralia.app.newsmodule.utils.ReplyCommentListDataInvoker
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplyListDialogFragment : BaseDialogFragment(), OnLoadMoreListener, OnRefreshListener,
    CommentReplyListener,
    CommentPopupWindow.SubmitCommentListener {

    override fun getLayoutResID(): Int {
        setTopOffset(100)
        return R.layout.aappfactory_dialog_reply
    }

    private lateinit var adapter: CommentAdapter
    private var isSpider: Boolean = false
    private var type: Int = 0
    /**
     * Page number, starting at 1. onLoadMore raises it before the request and fault lowers it
     * again, so if loading page 3 fails, page returns to 2 and the next load-more asks for 3
     * again.
     */
    private var page = 1
    private lateinit var mCommentItem: NewsCommentItem
    private lateinit var invoker: ReplyCommentListDataInvoker
    private lateinit var commentPop: CommentPopupWindow

    override fun initView() {
        arguments?.let {
            // initView needs NEWS_COMMENT_ITEM among the arguments, because the !! throws when the
            // parcelable is absent.
            mCommentItem = it.getParcelable("NEWS_COMMENT_ITEM")!!
            isSpider = it.getBoolean("isSpider", false)
            // When arguments are present but the key is missing, type becomes 1 rather than the
            // field's 0. It goes to the popup and to the non-spider request.
            type = it.getInt("type", 1)
        }

        commentPop = CommentPopupWindow(requireActivity())
        commentPop.commentListener = this
        commentPop.articleItem = mCommentItem
        commentPop.type = type

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())

        adapter = CommentAdapter(requireContext())

        adapter.isReplyDetail = true
        adapter.commentReplyListener = this
        arguments?.let {
            adapter.mShareUrl = it.getString("shareUrl")
            adapter.newsTitle = it.getString("newsTitle")
            adapter.isMicroLive = it.getBoolean("microLive", false)
        }

        adapter.isSpider = isSpider
        adapter.mShareViewHolder = ShareViewHolder(Utility.findViewById(mRootView, R.id.commentShareLayer))

        // The list starts with only the parent comment, so that comment shows before the first
        // page of replies arrives.
        adapter.dataList.clear()
        adapter.dataList.add(mCommentItem)

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        // Content is disabled during refresh and load-more, so the list cannot be touched while a
        // request is in flight.
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setDisableContentWhenRefresh(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setDisableContentWhenLoading(true)
        // This replaces the articleItem assigned from mCommentItem above, so the popup keeps
        // CommentPopFactory.articleItem.
        commentPop.articleItem = CommentPopFactory.articleItem
        // The invoker must exist before getNetInfo runs, because getNetInfo reads this lateinit
        // field.
        invoker = ReplyCommentListDataInvoker(ReplyCommentDataCallBack())
        getNetInfo()
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :
            View.OnClickListener {
            private  fun onClick() {
                dismiss()
            }


            override fun onClick(v: View?) {
                onClick()
            }

        })

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getNetInfo()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getNetInfo()
    }

    override fun onCommentReply(item: NewsCommentItem) {
        commentPop.isReply = true
        commentPop.setReplyData(item)
        commentPop.show(mRootView)
    }

    override fun onCommentReply(item: ReplyCommentItem) {
        commentPop.isReply = true
        commentPop.setReplyData(item)
        commentPop.show(mRootView)
    }

    private fun getNetInfo() {

        // Spider comments use the community endpoint, which takes no user. Other comments send the
        // stored user's id and the type.
        if (isSpider) {
            invoker.getCommunityReplyCommentList(
                "" + mCommentItem.commentid,
                page
            )
        } else {
            val userInfo: UserInfo = UserInfo.getUserInfo(requireContext())
            invoker.getReplyCommentList(
                userInfo.userid, type,
                "" + mCommentItem.commentid,
                page
            )
        }

    }

    inner class ReplyCommentDataCallBack: DataInvokeCallBack<ReplyListHelper> {
        override fun success(t: ReplyListHelper?) {
            // A page that arrives after the dialog closed has no list left to fill.
            if (view == null) return
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            requireView().findViewById<View>(R.id.mLoadingView).visibility = View.GONE
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout)
                .setEnableLoadMore(t!!.page < t.pages)
            // Page 1 rebuilds the whole list as the parent comment, a ReplyAllTag row, then the
            // replies. Later pages only append below what is there.
            if (page == 1) {
                adapter.dataList.clear()
                adapter.dataList.add(mCommentItem)
                adapter.dataList.add(ReplyAllTag())
            }

            // Each reply is given the parent comment's content as its mainComment.
            for (item in t.replyCommentItemList) {
                item.mainComment = mCommentItem.content
            }

            adapter.dataList.addAll(t.replyCommentItemList)
            adapter.notifyDataSetChanged()
        }

        override fun fault(jsonObject: Any?) {
            if (view == null) return
            // This undoes the step onLoadMore made, so a retry asks for the same page.
            page--
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            // After a failure, load-more stays off until a later successful load turns it back on;
            // refresh still works.
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout)
                .setEnableLoadMore(false)
        }

    }

    /**
     * Called after a reply is submitted. It closes the popup and, while the dialog is still open,
     * reloads from page 1 so the new reply shows.
     */
    override fun success() {
        commentPop.dismiss()
        if (view == null) return
        onRefresh(requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout))
    }

    override fun failed() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentUpdate(commentUpdate: OnCommentUpdate) {
        // Another part of the app reported a comment change, so the list reloads from page 1 on
        // the main thread.
        onRefresh(requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveComment(commentRemove: OnCommentRemove) {
        // A comment was removed, and the dialog closes without reloading.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription covers the fragment's whole lifetime, from onCreate until onDestroy
        // unregisters it, including stretches when no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
