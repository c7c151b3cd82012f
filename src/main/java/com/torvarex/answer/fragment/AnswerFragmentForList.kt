/*
 * Shows a paged list of questions from AnswerDataInvoker, with keyword search, pull-to-refresh,
 * load-more and actions on each item. initView reads the fragment arguments and wires the search
 * box and scroll listener, and initOther builds the adapter, click handlers and refresh listeners,
 * then makes the first request. Every request goes through getdata with the shared page field, and
 * the answer arrives in onSuccess or onError, where page decides whether the list is replaced or
 * extended. Scroller flags 1 and 2 are set from the list's scroll offset and switched by
 * dispatchScroller, which alternates between jumping to the top and returning to a saved position.
 */
package com.torvarex.answer.fragment

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.answer.activity.AnswerDetailActivity
import com.torvarex.answer.activity.AnswerListActivity
import com.torvarex.answer.activity.QuestionSearchActivity
import com.torvarex.answer.activity.RichEditorActivity
import com.torvarex.answer.adapter.AnswerAdapter
import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.api.FuelTestHelper
import com.torvarex.answer.entity.AnswerEntity
import com.torvarex.answer.entity.AnswerEntityResult
import com.torvarex.answer.utils.BlockUtils
import com.google.android.answer.R
import com.fenralia.app.assembly.util.createNewUrl
import com.fenralia.app.assembly.util.load
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.scroller.IScrollerRangeChangeListener
import com.fenralia.app.user.model.UserInfo
import com.fenralia.live.component.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Acts as its own callback for question-list and follow requests and as the listener for
 * scroll-range changes, so every result lands back in this instance.
 */
class AnswerFragmentForList : HqyNavFragment(), View.OnClickListener, AnswerDataInvoker.QuestionCallBack,
        AnswerDataInvoker.ConcernCallBack,IScrollerRangeChangeListener{
    private lateinit var invoker: AnswerDataInvoker
    private lateinit var answerAdapter: AnswerAdapter
    /**
     * The first visible item index and its top offset, captured by setScrollParams just before a
     * jump to the top so that dispatchScroller can later scroll back to the same spot.
     */
    private var lastSelectedPosition: Int = 0
    protected var lastSelectedPositionOffset = 0
    private var showCancel = false
    /**
     * One-based page of the next request: search, pull-to-refresh and a 10011 activity result
     * reset it to 1, load-more raises it, and onError lowers it again when above 1.
     */
    private var page = 1
    private val perPage = 10
    private var keyword = ""
    /**
     * Index of the last item whose child view was clicked; onConcernSucess toggles the follow
     * state of the item at this index, and it stays -1 until the first child click.
     */
    private var clickPostion = -1
    private var answerIcon = ""
    override fun onScrollRangeChange(scrollFlag: Int) {
        setScrollerFlag(scrollFlag)
    }

    /**
     * With flag 1 set it switches to flag 2 and restores the saved position and offset; with flag
     * 2 set it saves the current position, switches to flag 1 and jumps to the top. It returns
     * true in every case, even when neither flag is set.
     */
    override fun dispatchScroller(): Boolean {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(
                    lastSelectedPosition,
                    lastSelectedPositionOffset
                )
            }
        } else if (hasScrollerFlag(2)) {
            setScrollerFlag(1)
            // The position has to be saved before scrollToPosition(0), or the saved position would
            // be the top itself and the next restore would go nowhere.
            setScrollParams()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        }
        return true
    }

    /**
     * When the list is empty, findFirstVisibleItemPosition gives RecyclerView.NO_POSITION and
     * findViewByPosition finds no view, so the index is overwritten but the previous offset is
     * kept.
     */
    private fun setScrollParams() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            lastSelectedPosition = layoutManager.findFirstVisibleItemPosition()
            val firstVisiblePositionView =
                layoutManager.findViewByPosition(lastSelectedPosition)
            if (firstVisiblePositionView != null) {
                // 这一点特别要注意， 获取到列表第一个可见条，与屏幕上边的距离，获取小于0 表示第一个条目被遮挡
                lastSelectedPositionOffset = firstVisiblePositionView.top
            }
        }
    }


    override fun getLayoutResID(): Int {
        return R.layout.fragment_answer_list_item
    }

    override fun initView() {
        FuelTestHelper.initFuel("")
        invoker = AnswerDataInvoker()
        // arguments must be set before this runs, since the !! throws on a missing bundle;
        // showCancel falls back to false and the icon URL to an empty string.
        showCancel = arguments!!.getBoolean("showCancel", false)
        answerIcon = arguments!!.getString(Intent.ACTION_ATTACH_DATA, "")
        // The icon is loaded only when a URL was passed and a context is attached, sized to the
        // dimen28 dimension in both width and height, with icon_ask_normal given as the second
        // argument to load.
        if (!TextUtils.isEmpty(answerIcon) && context != null) {
            requireView().findViewById<ImageButton>(R.id.btn_ask_question).load(
                createNewUrl(requireContext(),
                    requireView().findViewById<ImageButton>(R.id.btn_ask_question).resources.getDimension(
                        R.dimen.dimen28
                    ).toInt(),
                    requireView().findViewById<ImageButton>(R.id.btn_ask_question).resources.getDimension(
                        R.dimen.dimen28
                    ).toInt(), answerIcon
                ),
                resources.getDrawable(R.drawable.icon_ask_normal)
            )
        }
        // With showCancel the search box stays editable and the ask button is hidden. Otherwise
        // InputType.TYPE_NULL stops it from taking typed text, and a tap on it opens
        // QuestionSearchActivity instead.
        if (showCancel) {
            requireView().findViewById<TextView>(R.id.text_finish).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.btn_ask_question).visibility =
                View.GONE
        } else {
            requireView().findViewById<EditText>(R.id.searchText).setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.searchText).inputType = InputType.TYPE_NULL
        }
        addListener()
    }

    private fun addListener() {
        requireView().findViewById<EditText>(R.id.searchText)
                .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                            v: TextView?, actionId: Int, event: KeyEvent?
                    ): Boolean {
                        // Fires on the keyboard's search action or on an Enter key event; any
                        // other action is left to the default handling by returning false.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                        ) {
                            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.searchText).text)) {
                                keyword = requireView().findViewById<EditText>(R.id.searchText).text.toString()
                            } else {
                                // An empty box searches with an empty keyword, which also clears
                                // any earlier filter.
                                keyword = ""
                            }
                            // The adapter gets the keyword before the request, and page goes back
                            // to 1 so that onSuccess replaces the list instead of appending to the
                            // old results.
                            answerAdapter.keyWord = keyword
                            page = 1
                            getdata(keyword)
                            val imm =
                                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(
                                activity?.currentFocus?.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                            return true
                        }
                        return false
                    }
                })

        // 根据滚动位置更新滚动标记
        val recyclerView =
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // The offset is read once when the state changes, and only the idle state below
                // acts on it.
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                super.onScrollStateChanged(recyclerView, newState)

                // Flags change only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Compared with the list's own height: with a height of 1200, an idle offset
                    // of 1500 sets flag 2, 600 sets flag 1, and 0 always sets flag 1; an offset of
                    // exactly 1200 changes nothing.
                    if (verticalOffset > recyclerView.measuredHeight
                        && !hasScrollerFlag(2)
                    ) {
                        setScrollerFlag(2)
                    } else if (verticalOffset < recyclerView.measuredHeight
                        && verticalOffset > 0
                        && !hasScrollerFlag(1)
                    ) {
                        setScrollerFlag(1)
                    } else if (verticalOffset == 0) {
                        setScrollerFlag(1)
                    }
                }
            }
        })
    }

    /**
     * answerAdapter is lateinit, and the search listener set in addListener reads it, so it must
     * be assigned here before any search can fire.
     */
    override fun initOther() {
        val data: List<AnswerEntity> = ArrayList()
        requireView().findViewById<ImageButton>(R.id.btn_ask_question).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_finish).setOnClickListener(this)
        answerAdapter = AnswerAdapter(data)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        answerAdapter.showKeyWord = true
        answerAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        answerAdapter.setEmptyView(R.layout.empty_new, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // A tap on the row opens the detail screen only for questions with a hotInteractionreply,
        // passing the question id, the reply id and the title; taps on other rows do nothing.
        answerAdapter.setOnItemClickListener { adapter, view, position ->
            val answerEntity =
                    answerAdapter.data[position]
            if (answerEntity.hotInteractionreply != null) {
                val interactionId = answerEntity.id
                val answerId = answerEntity.hotInteractionreply!!.id
                val intent = Intent(requireContext(), AnswerDetailActivity::class.java)
                intent.putExtra("INTERACTION_ID", interactionId)
                intent.putExtra("ANSWER_ID", answerId)
                intent.putExtra("INTERACTION_TITLE", answerEntity.title)
                startActivityForResult(intent, 0)
            }
        }
        answerAdapter.setOnItemChildClickListener { adapter, view, position ->
            val answerEntity = adapter.getItem(position) as AnswerEntity
            // Recorded for every child click before the branch, so a follow result is applied to
            // the row most recently touched.
            clickPostion = position
            when (view.id) {
                R.id.text_title -> {
                    val intent = Intent(activity, AnswerListActivity::class.java)
                    intent.putExtra("interaction_id", answerEntity.id)
                    startActivityForResult(intent, 0)
                }
                //底部操作弹框
                R.id.image_option -> {
                    showSheetDialog(answerEntity)
                }
                //点击关注或者取消关注
                R.id.btn_focus_option -> {
                    // Following needs a logged-in user: otherwise a toast is shown and the login
                    // screen opens with request code 123; when logged in, addConcern is sent with
                    // the question id, the user id and 2, and the result comes back to
                    // onConcernSucess or onConcernFailed.
                    val userInfo = UserInfo.getUserInfo(activity)
                    if (!userInfo.isLogin()) {
                        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show()
                        val intent = Intent()
                        intent.setClassName(
                            activity!!.applicationContext,
                            ModuleReferenceConfig.LoginActivity
                        )
                        startActivityForResult(intent,123)
                    } else {
                        invoker.addConcern(
                                answerEntity.id, userInfo.userid, 2,
                                this@AnswerFragmentForList
                        )
                    }
                }
                // Writing an answer has the same login check, then opens RichEditorActivity with
                // the question id and title.
                R.id.btn_answer_question -> {
                    val userInfo = UserInfo.getUserInfo(requireContext())
                    if (!userInfo.isLogin()) {
                        Toast.makeText(requireActivity(), "请先登录", Toast.LENGTH_SHORT).show()
                        val intent = Intent()
                        intent.setClassName(
                            requireContext(),
                            ModuleReferenceConfig.LoginActivity
                        )
                        startActivityForResult(intent,123)
                    } else {
                        //点击写回答
                        val intent = Intent(
                                activity, RichEditorActivity::class.java
                        )
                        intent.putExtra("interaction_id", answerEntity.id)
                        intent.putExtra("questionTitle", answerEntity.title)
                        startActivity(intent)
                    }
                }
            }
        }
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener(object : OnRefreshListener {
                    // A pull restarts from page 1 with the keyword stored by the last search.
                    override fun onRefresh(it: RefreshLayout) {
                        page = 1
                        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                                .autoRefresh()
                        getdata(keyword)
                    }
                })
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                .setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore(it: RefreshLayout) {
                        // The page number is raised before the request. onSuccess then appends to
                        // the list because the page is no longer 1; onError lowers it again.
                        page++
                        getdata(keyword)
                    }
                })
        // In the showCancel mode no request is made at start and the empty view is hidden, so the
        // list stays blank until the first search.
        if (!showCancel) {
            requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.VISIBLE
            getdata(keyword!!)
        } else {
            answerAdapter.emptyView.visibility = View.GONE
        }
    }

    /**
     * Offers two actions for one question: the first stores its id in the block list and removes
     * it from the adapter at once, while later responses are filtered by onSuccess; the second
     * opens the report dialog for the question's userId.
     */
    private fun showSheetDialog(answerEntity: AnswerEntity) {
        val ss = arrayOf("不想看此条", "举报")
        var singleBottomSelectDialog = activity?.let { SimpleBottomSheetDialog(it, object : SimpleBottomSheetDialog.ItemClickListener{
            override fun itemClicked(index: Int, tagData: Any?) {
                when (index) {
                    0 -> {
                        BlockUtils.addUserBlockItem(context,answerEntity.id.toString()
                        )
                        answerAdapter.data.remove(answerEntity)
                        answerAdapter.notifyDataSetChanged()
                    }
                    1 -> {
                        BaoLiaoItemMoreHandler.showReportDialog(
                            context,
                            (answerEntity.userId).toString(), childFragmentManager
                        )
                    }
                }
            }

        }) }
        singleBottomSelectDialog!!.show(
            ss
        )
    }

    //关注成功通知
    override fun onConcernSucess() {
        // The follow state is flipped locally rather than reloaded, and the toast then reports the
        // new state of the same row.
        answerAdapter.data[clickPostion].isConcern = !answerAdapter.data.get(clickPostion).isConcern
        answerAdapter.notifyDataSetChanged()
        if (answerAdapter.data.get(clickPostion).isConcern ) {
            Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "取消关注", Toast.LENGTH_SHORT).show()
        }
    }

    //关注失败
    override fun onConcernFailed() {}
    override fun onClick(v: View) {
        // Each branch looks the view up again and compares it by identity with the clicked view.
        if (v == requireView().findViewById<ImageButton>(R.id.btn_ask_question)) {
            val userInfo = UserInfo.getUserInfo(activity)
            // Asking a new question has the same login gate, with request code 123 for the login
            // screen; when logged in, RichEditorActivity opens with no question id.
            if (!userInfo.isLogin()) {
                Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show()
                val intent = Intent()
                intent.setClassName(activity!!, ModuleReferenceConfig.LoginActivity)
                startActivityForResult(intent,123)
            } else {
                startActivity(Intent(activity, RichEditorActivity::class.java))
            }
        } else if (v == requireView().findViewById<TextView>(R.id.text_finish)) {
            activity?.finish()
        } else if (v == requireView().findViewById<EditText>(R.id.searchText)) {
            startActivity(Intent(activity, QuestionSearchActivity::class.java))
        }
    }

    /**
     * Always sends the current page and perPage; a logged-in user's id is passed, otherwise an
     * empty user id.
     */
    private fun getdata(keyword: String) {
        val userInfo = UserInfo.getUserInfo(context)
        if (userInfo.isLogin) {
            invoker.getQuestionList(keyword, userInfo.userid, page, perPage, this)
        } else {
            invoker.getQuestionList(keyword, "", page, perPage, this)
        }
    }

    /**
     * The loading view, the refresh spinner and the load-more spinner are reset on every response,
     * even when the result or its data is null, and in that case the list is left as it was.
     */
    override fun onSuccess(answerEntityResult: AnswerEntityResult?) {
        answerAdapter.emptyView.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (answerEntityResult != null && answerEntityResult.data != null) {
            // Sets each entity's type from its hot reply: "img" gives 3, "video" gives 4, any
            // other reply gives 2, and no reply gives 1.
            var data = answerEntityResult.data.meta
            for (entity in data!!) {
                if (entity?.hotInteractionreply != null) {
                    when (entity.hotInteractionreply!!.firstMaterial) {
                        "img" -> entity.type = 3
                        "video" -> entity.type = 4
                        else -> entity.type = 2
                    }
                } else {
                    entity?.type = 1
                }
            }
            // Questions whose id, as a string, is in the stored block list are dropped, so items
            // hidden with the sheet dialog stay hidden after a reload.
            val userBlockedList = BlockUtils.getUserBlockedList(activity)
            val newData = java.util.ArrayList<AnswerEntity>()
            for (answerEntity in answerEntityResult.data.meta!!) {
                if (!userBlockedList.contains(answerEntity.id.toString())) {
                    newData.add(answerEntity)
                }
            }
            // Page 1 replaces the whole list, while any later page is appended, so the page raised
            // by load-more decides how the rows are merged.
            if (page == 1) {
                answerAdapter.setNewData(newData)
            } else {
                answerAdapter.addData(newData)
            }
        }
    }

    /**
     * Clears the same loading indicators as onSuccess and keeps the rows already shown.
     */
    override fun onError() {
        answerAdapter.emptyView.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // The failed page is asked again by the next load-more.
        if (page > 1) {
            // After a failed load-more on page 3, page drops back to 2, so the next load-more asks
            // for 3 again; page 1 is never lowered.
            page--
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any screen that returns result code 10011 causes a reload of page 1 with an empty
        // keyword, though the stored keyword field is kept and is used again by the next
        // pull-to-refresh.
        if (resultCode == 10011) {
            page = 1
            getdata("")
        }
    }


    fun showCancel() {

    }
}
