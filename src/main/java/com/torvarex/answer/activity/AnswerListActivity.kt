/*
 * Shows one question with its header and a paged list of answers, and lets the user follow it, add
 * an answer, search, or block or report it. onCreate runs initView, which reads the question id
 * and wires the header and toolbar clicks. It then calls initRecycler, which sets up the list, the
 * refresh and load-more handlers, and starts both the answer-list and question-detail requests.
 * The shared AnswerDataInvoker reports back through this activity's callbacks. The list callbacks
 * keep page in step, the detail callback fills the header and answerEntity, and the follow
 * callbacks flip the follow label.
 */
package com.torvarex.answer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvarex.answer.adapter.AnswerListAdapter
import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.entity.AnswerEntity
import com.torvarex.answer.entity.AnswerListEntity
import com.torvarex.answer.entity.AnswerListEntityResult
import com.torvarex.answer.entity.QuestionDetailEntity
import com.torvarex.answer.utils.BlockUtils
import com.google.android.answer.R
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.fenralia.live.component.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

import java.util.ArrayList

class AnswerListActivity : BaseBackActivity(), View.OnClickListener, AnswerDataInvoker.AnswerCallBack,
    AnswerDataInvoker.ConcernCallBack, AnswerDataInvoker.QuestionDetailCallBack {


    //问题的id
    var interaction_id = -1

    /**
     * Stays null until onDetailSuccess runs. It is shown as the toolbar title once the list is
     * scrolled and is passed on to the answer detail and editor screens.
     */
    var questionTitle: String? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_answer_list
    }

    /**
     * Inflated without a parent and added to the adapter as its header. onClick matches its
     * children by identity, so they must be found through this same view.
     */
    private lateinit var headView: View
    /**
     * Shown only while a follow request is in flight. Each callback that can end that request
     * closes it if it is showing.
     */
    private lateinit var simpleDialog: SimpleDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Pages are 1-based. Refresh resets to 1 and load-more increments before fetching; a failed
     * fetch steps it back.
     */
    private var page = 1
    /**
     * Every list request asks for this many answers.
     */
    private val perPage = 10

    fun initView() {
        // Falls back to -1 when the extra is missing, and that value is still sent with every
        // request.
        interaction_id = intent.getIntExtra("interaction_id", -1)
        headView = LayoutInflater.from(this).inflate(R.layout.answer_list_header, null)
        // The header's own option icon is hidden. The toolbar's image_option_activity opens the
        // menu instead.
        headView.findViewById<ImageView>(R.id.image_option).visibility = View.GONE
        replyCountTv = headView.findViewById(R.id.text_reply_count)
        focusTv = headView.findViewById(R.id.text_focus_question)
        focusTv.setOnClickListener(this)
        headView.findViewById<TextView>(R.id.text_add_answer).setOnClickListener(this)
        simpleDialog = SimpleDialog(this)

        findViewById<ImageView>(R.id.image_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_search).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_option_activity).setOnClickListener(this)
        initRecycler()
    }

    /**
     * One invoker serves the list, detail and follow requests, and this activity is passed as the
     * callback for each.
     */
    private val invoker = AnswerDataInvoker()


    private lateinit var adapter: AnswerListAdapter

    private fun initRecycler() {
        // Starts empty. The first page arrives through setNewData in onSuccess.
        adapter = AnswerListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(findViewById(R.id.recyclerView))
        adapter.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This is the top edge of the first visible row. For example, with the header
                // scrolled up by 40px it is -40 and the title appears. A row sitting exactly at 0,
                // or an empty list, clears the title.
                val topRowVerticalPosition =
                    if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(
                        0
                    ).top
                if (topRowVerticalPosition < 0) {
                    findViewById<TextView>(R.id.text_title).text = questionTitle
                } else {
                    findViewById<TextView>(R.id.text_title).text = ""
                }
            }
        })

        // Opens the answer detail with request code 0. Whatever result comes back is forwarded by
        // onActivityResult.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as AnswerListEntity
                val interaction_id = item.interactionId
                val id = item.id
                val intent = Intent(this, AnswerDetailActivity::class.java)
                intent.putExtra("INTERACTION_ID", interaction_id)
                intent.putExtra("ANSWER_ID", id)
                intent.putExtra("INTERACTION_TITLE", questionTitle)
                startActivityForResult(intent, 0)
            }
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { it: RefreshLayout ->
            page = 1
            getdata()
        }
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is raised before the request, so onSuccess and onError both see the page
            // that was asked for.
            page++
            getdata()
        }
        // The loading view stays up until the first onSuccess or onError hides it.
        findViewById<RelativeLayout>(R.id.mLoadingView).visibility = View.VISIBLE
        getdata()
        // The two requests are independent, and this code does not fix the order in which their
        // callbacks arrive.
        getQuestionDetail()
    }

    private fun getQuestionDetail() {
        val userInfo = UserInfo.getUserInfo(this)
        // A guest sends a null userid, so the detail cannot report a followed state for them.
        val userid = if (userInfo.isLogin) userInfo.userid else null
        invoker.getQuestionDetail(interaction_id, userid, this)
    }

    private fun getdata() {
        invoker.getAnswerList(interaction_id, page, perPage, this)
    }

    override fun onSuccess(data: AnswerListEntityResult?) {
        findViewById<RelativeLayout>(R.id.mLoadingView).visibility = View.GONE
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // The spinners and loading view are already cleared at this point. On empty data the list
        // is left as it was and page keeps its current value.
        if (data == null || data.data == null) {
            return
        }
        // Each answer gets its row type from firstMaterial: "img" gives 2, "video" gives 3, and
        // anything else, including null, gives 1.
        for (datum in data.data!!.meta!!) {
            if (datum != null) {
                when (datum.firstMaterial) {
                    "img" -> {
                        datum.replyType = 2
                    }
                    "video" -> {
                        datum.replyType = 3
                    }
                    else -> {
                        datum.replyType = 1
                    }
                }
            }
        }
        // Page 1 replaces the list and any later page appends to it. For example, after two
        // load-mores page is 3 and that batch is added to the end.
        if (page == 1) {
            adapter.setNewData(data.data!!.meta)
        } else {
            adapter.addData(data.data!!.meta!!)
        }
    }

    override fun onError() {
        findViewById<RelativeLayout>(R.id.mLoadingView).visibility = View.GONE
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // The failed page is asked again by the next load-more.
        if (page > 1) {
            page--
        }
    }

    override fun onClick(view: View) {
        // Each branch compares the clicked view with a looked-up view by reference.
        if (view === findViewById<ImageView>(R.id.image_back)) {
            finish()
        } else if (view === headView.findViewById<View>(R.id.text_focus_question)) {
            val userInfo = UserInfo.getUserInfo(this)
            // A guest is sent to login with request code 123. onActivityResult only forwards the
            // result code, so nothing is refetched after login.
            if (!userInfo.isLogin) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
                val intent = Intent()
                intent.setClassName(this, ModuleReferenceConfig.LoginActivity)
                startActivityForResult(intent, 123)
                return
            }
            // This dialog stays up until the follow call answers.
            if (!simpleDialog.isShowing) {
                simpleDialog.show()
            }
            // The same call is made whatever the label currently says. onConcernSucess then
            // decides from the label whether this was a follow or an unfollow.
            invoker.addConcern(interaction_id, userInfo.userid, 2, this)
        } else if (view === headView.findViewById<View>(R.id.text_add_answer)) {
            val userInfo = UserInfo.getUserInfo(this)
            if (!userInfo.isLogin) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
                val intent = Intent()
                intent.setClassName(this, ModuleReferenceConfig.LoginActivity)
                startActivityForResult(intent, 123)
                return
            }
            // A login is needed before opening the editor, and this screen does not wait for a
            // result from it.
            val intent = Intent(this, RichEditorActivity::class.java)
            intent.putExtra("interaction_id", interaction_id)
            intent.putExtra("questionTitle", questionTitle)
            startActivity(intent)
        } else if (view === findViewById<ImageView>(R.id.image_search)) {
            startActivity(Intent(this, QuestionSearchActivity::class.java))
        } else if (view === findViewById<ImageView>(R.id.image_option_activity)) {
            // The menu acts on the loaded question, so it opens only once the detail is in.
            showSheetDialog(answerEntity ?: return)
        }
    }

    /**
     * Set only by onDetailSuccess, and it carries just the question id and author userId that the
     * option menu needs.
     */
    private var answerEntity: com.torvarex.answer.entity.AnswerEntity? = null

    /**
     * Choosing index 0 blocks the question by id, shows a toast and sets result 10011. Choosing
     * index 1 opens the report dialog for the author's userId.
     */
    private fun showSheetDialog(answerData: AnswerEntity?) {
        val menus = arrayOf("不想看此条", "举报")
        SimpleBottomSheetDialog(this, object : SimpleBottomSheetDialog.ItemClickListener {
            override fun itemClicked(index: Int, tagData: Any?) {
                if (index == 0) {
                    BlockUtils.addUserBlockItem(applicationContext, answerData!!.id.toString())
                    this@AnswerListActivity.toast("内容已屏蔽显示")
                    setResult(10011)
                } else if (index == 1) {
                    BaoLiaoItemMoreHandler.showReportDialog(
                        applicationContext,
                        answerData!!.userId.toString(), supportFragmentManager
                    )
                }
            }
        }).show(menus)
    }

    private lateinit var replyCountTv: TextView
    private lateinit var focusTv: TextView

    override fun onDetailSuccess(data: QuestionDetailEntity?) {
        if (data != null) {
            if (data.result != null) {
                val result = data.result.data!!
                // The label text set here is the only follow state this activity keeps, and
                // onConcernSucess reads it back.
                if (result.isConcern) {
                    focusTv.text = "已关注"
                } else {
                    focusTv.text = "关注问题"
                }
                questionTitle = result.title
                headView.findViewById<TextView>(R.id.text_title_2).text = result.title
                // The body collapses to two lines, and its expand tip uses the app tint color.
                headView.findViewById<com.lanmelor.view.CollapsedTextViewAppfac>(R.id.text_content)
                    .setTipsColor(DefaultBgUtil.getTintColor(this))
                headView.findViewById<com.lanmelor.view.CollapsedTextViewAppfac>(R.id.text_content)
                    .setCollapsedLines(2)
                headView.findViewById<com.lanmelor.view.CollapsedTextViewAppfac>(R.id.text_content)
                    .text = result.textContent
                headView.findViewById<TextView>(R.id.text_like).text =
                    "${result.concernNumber_format} 人关注"
                headView.findViewById<TextView>(R.id.text_comment).text =
                    "${result.hitCount_format} 浏览"
                // The format fields are shown exactly as the server sends them.
                replyCountTv.text = "回答  " + result.replayNumber_format
                // A fresh entity is built on every successful detail load, so the menu always acts
                // on the latest question data.
                answerEntity = AnswerEntity()
                answerEntity!!.id = result.id
                answerEntity!!.userId = result.userId
            }
        }
    }

    /**
     * The detail request never opens the dialog. This only closes it if a follow request happens
     * to have it up.
     */
    override fun onDetailError() {
        if (simpleDialog.isShowing) {
            simpleDialog.cancel()
        }
    }

    override fun onConcernSucess() {
        if (simpleDialog.isShowing) {
            simpleDialog.cancel()
        }
        val str = focusTv.text
        // The label is compared with the followed text to choose the new state. A label that was
        // never set by the detail call therefore counts as not followed.
        if (str == "已关注") {
            focusTv.text = "关注问题"
            Toast.makeText(this, "取消关注", Toast.LENGTH_SHORT).show()
        } else {
            focusTv.text = "已关注"
            Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onConcernFailed() {
        // A failure leaves the label unchanged, so the next tap repeats the same request.
        if (simpleDialog.isShowing) simpleDialog.cancel()
        Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child result, including the login result and the detail screen's result, is passed
        // on unchanged as this activity's own result.
        setResult(resultCode)
    }

}
