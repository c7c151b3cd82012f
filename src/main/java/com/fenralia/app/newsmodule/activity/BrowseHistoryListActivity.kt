/*
 * Shows the user's browse history as a paged list grouped by date, with keyword search,
 * pull-to-refresh, load-more, multi-select deletion and clear-all. Each request goes to
 * HistoryInvoker with this activity as the callback, and the result comes back through onSuccess,
 * onError and the delete and clear callbacks. onSuccess turns each page into header and item
 * sections in mDataList and passes them to the adapter. mParams holds the page counter that
 * refresh, load-more, search and error rollback all share. keyword carries the current search term
 * into later pages.
 */
package com.fenralia.app.newsmodule.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.BrowseHisListAdapter
import com.fenralia.app.newsmodule.model.HistoryBeanResult
import com.fenralia.app.newsmodule.model.HistoryListParamsBean
import com.fenralia.app.newsmodule.model.HistorySectionBean
import com.fenralia.app.newsmodule.utils.HistoryInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.fenralia.appcloud.project.gxapp.view.widget.CommonDialog
import com.fenralia.live.component.view.XSmartRefreshLayout

import org.jetbrains.anko.internals.AnkoInternals

class BrowseHistoryListActivity : BaseBackActivity(), HistoryInvoker.GetHistoryListCallback,
    BrowseHisListAdapter.SelectedListener {

    private val mAdapter by lazy {
        BrowseHisListAdapter()
    }

    internal val invoker by lazy {
        HistoryInvoker()
    }

    /**
     * Holds page and prePage. Load-more increments page, refresh and search reset it to 1, and
     * onError steps it back.
     */
    private val mParams = HistoryListParamsBean()
    /**
     * Empty after initData. Search sets it, and load-more reuses it so that later pages keep the
     * same filter.
     */
    private var keyword = ""

    /**
     * Collects sections across pages. It is cleared only when a non-empty first page arrives.
     */
    private val mDataList: ArrayList<HistorySectionBean> = ArrayList()
    private lateinit var tvClickClear: TextView
    private lateinit var llBottomFuncation: LinearLayout
    private lateinit var tvDelete: TextView

    @SuppressLint("SetTextI18n")
    private fun initView() {
        //BaseActivity titlebar
        title = intent.getStringExtra("TITLE")
        //BaseBackActivity titlebar
        mMoreText.visibility = View.VISIBLE
        mTitlebar_MoreContainer.visibility = View.VISIBLE
        mTitlebar_More.visibility = View.GONE
        // This text also serves as the edit-mode toggle label, which moreClicked switches between
        // this value and "取消".
        setMoreText("编辑")
        tvClickClear = findViewById(R.id.tv_click_clear)
        tvDelete = findViewById(R.id.tv_delete)
        llBottomFuncation = findViewById(R.id.ll_bottom_funcation)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
        mAdapter.selectedListener = this
        // A refresh goes through initData, which resets keyword to empty even if the search box
        // still shows text.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            initData()
        }
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            val userInfo = UserInfo.getUserInfo(this)
            // The page is advanced before the request, and onError steps it back if the request
            // fails.
            mParams.page++
            invoker.getHistoryList(userInfo.userid, keyword, mParams, this)
        }
        //创建空白展位图
        val emptyDataView: View =
            LayoutInflater.from(this).inflate(R.layout.empty_new, null)
        val imageview = emptyDataView.findViewById<ImageView>(R.id.imageView)
        val placeHolderImg = AppFactoryGlobalConfig.getAppServerConfigInfo(this).noContent
        val mPlaceHolder = resources.getDrawable(R.drawable.no_content)
        // Loads the server-configured placeholder image and uses the bundled no_content drawable
        // as its fallback.
        imageview.load(placeHolderImg, mPlaceHolder)
        //设置让RecyclerView动态加载空视图
        mAdapter.emptyView = emptyDataView
        tvClickClear.setOnClickListener {
            val userInfo = UserInfo.getUserInfo(this)
            // Nothing is cleared unless the user taps the right button of the confirmation dialog.
            CommonDialog.Builder().builder(this)
                .setTitle("")
                .setMsg("确认删除所有浏览历史吗?")
                .setLeftButton(getString(R.string.quxiao))
                .setRightBotton("清空") { _, _ ->
                    invoker.clearHistoryList(userInfo.userid, this)
                }
                .create().show()
        }
        tvDelete.setOnClickListener {
            checkDeleteData()
        }
        // For IME actions event can be null, so the safe call keeps the Enter-key check from
        // throwing.
        findViewById<EditText>(R.id.keywordInput).setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || event?.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // A search restarts at page 1 and re-enables load-more, because an earlier empty
                // page may have set the no-more-data flag.
                mParams.page = 1
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                keyword = findViewById<EditText>(R.id.keywordInput).text.toString()
                invoker.getHistoryList(
                    UserInfo.getUserInfo(this).userid,
                    keyword, mParams, this
                )
                // Returning true consumes search and Enter actions, while any other action returns
                // false and keeps its default handling.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun initData() {
        val userInfo = UserInfo.getUserInfo(this)
        mParams.page = 1
        // Each request asks for 20 entries per page.
        mParams.prePage = 20
        keyword = ""
        invoker.getHistoryList(userInfo.userid, keyword, mParams, this)
    }

    @SuppressLint("StringFormatInvalid")
    private fun checkDeleteData() {
        //拿到删除集合
        val selectList =
            mAdapter.data.filter { it.t?.isSelect == true }
        if (selectList.isNotEmpty()) {
            //取得删除id
            val deleteIds = selectList.joinToString(",") {
                // Safe because the filter above kept only sections whose t is non-null.
                it.t!!.id.toString()
            }
            CommonDialog.Builder().builder(this)
                .setTitle("")
                .setMsg("确认删除${selectList.size}条浏览记录吗?")
                .setLeftButton(getString(R.string.quxiao))
                .setRightBotton("删除") { _, _ ->
                    val userInfo = UserInfo.getUserInfo(this)
                    invoker.delHistoryList(userInfo.userid, deleteIds, this)
                }
                .create().show()
        } else {
            Toast.makeText(this, "请选择需要删除的记录", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayoutResID() = R.layout.activity_browse_history_list

    companion object {
        @JvmStatic
        fun active(act: Activity) {
            // Starts the activity with no extras, so the TITLE extra read in initView is null on
            // this path.
            AnkoInternals.internalStartActivity(act, BrowseHistoryListActivity::class.java, arrayOf())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    @SuppressLint("SetTextI18n")
    override fun moreClicked() {
        // The visibility of the bottom bar is what records whether edit mode is currently on.
        if (llBottomFuncation.visibility == View.VISIBLE) {
            mMoreText.text = "编辑"
            showListSelectView(false)
            AnimationUtils.loadAnimation(this, R.anim.push_bottom_out)
            llBottomFuncation.visibility = View.GONE
        } else {
            mMoreText.text = "取消"
            showListSelectView(true)
            AnimationUtils.loadAnimation(this, R.anim.push_bottom_in)
            llBottomFuncation.visibility = View.VISIBLE
            // Shows how many entries are already selected at the moment edit mode is entered.
            var selected = mAdapter.data.filter {
                it.t?.isSelect == true
            }
            tvDelete.text = String.format(getString(R.string.delete_num), selected.size)
        }
    }

    private fun showListSelectView(isShow: Boolean) {
        // Header sections are skipped, and isEdit is set on the item entities held in mDataList.
        for (set in mDataList) {
            if (!set.isHeader) {
                set.t?.isEdit = isShow
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onSuccess(data: HistoryBeanResult?) {
        // Both indicators are finished whether the request came from a refresh, a load-more or a
        // search.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //隐藏软键盘
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // A null result, or a result missing data or meta, is treated as an empty page.
        var metaData = data?.data?.meta ?: ArrayList()
        // Every successful load resets the selection, so the delete count always drops to 0.
        tvDelete.text = String.format(getString(R.string.delete_num), 0)
        //清空本地选中
        mAdapter.selectData?.clear()
        mAdapter.notifyDataSetChanged()
        if (metaData.isNotEmpty()) {
            val page = mParams.page
            // This is checked before the list is cleared. It lets new entries inherit edit mode,
            // so their checkboxes show while editing.
            val isEdit = mAdapter.data.any {
                it.t?.isEdit == true
            }
            //如果是第一页的 话 需要刷新数据集合
            if (page == 1) {
                mDataList.clear()
            }
            //重组数据结构 按日期分组
            for (entity in metaData) {
                // A header is added only if no item with this date already exists. For example,
                // entries dated A, A, B give header A, A, A, header B, B, and a page that
                // continues date A adds no second header.
                if (hasSameDay(mDataList, entity.dateTypeString).not()) {
                    mDataList.add(HistorySectionBean(true, entity.dateTypeString))
                }
                //添加item entity
                entity.isEdit = isEdit
                mDataList.add(HistorySectionBean(entity))
            }
            mAdapter.setNewData(mDataList)
        } else {
            // An empty first page empties the list, while an empty later page keeps the rows
            // already shown. Both cases turn off load-more.
            if (mParams.page == 1) {
                mAdapter.setNewData(ArrayList())
            }
            findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
        }
    }

    /**
     * Does a linear scan that compares only entity dates, because for header sections t is null
     * and the safe call gives no match.
     */
    private fun hasSameDay(set: ArrayList<HistorySectionBean>, dateTypeString: String): Boolean {
        var hasDate = false
        for (param in set) {
            if (param.t?.dateTypeString == dateTypeString) {
                hasDate = true
                break
            }
        }
        return hasDate
    }

    override fun onError() {
        // Passing false finishes both indicators as failed; a failed later page is asked again.
        if (mParams.page > 1) mParams.page--
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
    }

    override fun onDelSuccess() {
        // Reloads from page 1 so the deleted rows disappear. This also resets keyword to empty.
        initData()
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
    }

    override fun onDelError() {
        Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show()
    }

    override fun onClearSuccess() {
        initData()
        Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show()

    }

    override fun onClearError() {
        Toast.makeText(this, "清除失败", Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("NewApi")
    override fun getContent_show_top_color(): String {
        // Besides returning the content text colour, this call sets the title bar background to
        // white as a side effect.
        mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
        return "#333333"
    }

    override fun whenOfflineFinishPage() = true


    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    @SuppressLint("StringFormatInvalid")
    override fun haveSelected(arrayList: ArrayList<Int>) {
        // The adapter reports the current selection here, and its size becomes the delete-button
        // count.
        tvDelete.text = String.format(getString(R.string.delete_num), arrayList.size)
    }
}
