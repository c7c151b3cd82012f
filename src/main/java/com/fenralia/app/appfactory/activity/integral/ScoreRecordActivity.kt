/*
 * Shows the user's points history as a paged list with pull-to-refresh and load-more. The page
 * field is shared state: onRefresh resets it to 1 and onLoadMore advances it, and both then call
 * getScoreData, which requests ten records for that page. The data.meta array of the response
 * replaces the adapter's list on page 1 and is appended on later pages. The data.paging object
 * decides when load-more is switched off. Each callback calls finishLoading, which hides the
 * loading view and stops both the refresh and load-more animations.
 */
package com.fenralia.app.appfactory.activity.integral

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.jsonToArrayList
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yft.mod.ScoreLogMeta

class ScoreRecordActivity : BaseBackActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * The 1-based page that the next getScoreData call requests, and that its callback compares
     * against 1 to choose between replacing and appending.
     */
    var page = 1
    var mRefreshLayout: XSmartRefreshLayout? = null
    var recordAdapter: RecordAdapter?=null

    override fun getLayoutResID(): Int {
        return R.layout.layout_scorerecord
    }

    /**
     * Returns "#333333" to the base class and, as a side effect, paints mTitileBar white every
     * time it is called.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("积分记录")

        // Sets the base class's loadingView, so that finishLoading can hide it once the first
        // response arrives.
        this.loadingView = findViewById(R.id.mLoadingView)

        mRefreshLayout = findViewById(R.id.mRefreshLayout)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)


        val rv_record = findViewById<RecyclerView>(R.id.rv_record)
        rv_record.layoutManager = LinearLayoutManager(this)
        recordAdapter = RecordAdapter(R.layout.item_record)
        rv_record.adapter = recordAdapter

        getScoreData()

    }

    /**
     * Sends the access token, the user id, the fixed "1" argument, the current page and a page
     * size of 10. The callback reads page when the response arrives.
     */
    private fun getScoreData() {
        val userInfo = UserInfo.getUserInfo(this)
        DataInvokeUtil.integralList(
            userInfo.access_token, userInfo.userid, "1", page, 10,
            object : LoadNetworkBack<BaseMessageReciver> {
                override fun Suceess(result: BaseMessageReciver) {
                    finishLoading()

                    if (result.state) {
                        var body = result.orginData.optJSONObject("data")
                        // If data or data.meta is missing, the list is left unchanged, and only
                        // the loading state is ended.
                        if (body != null) {
                            val meta = body.optJSONArray("meta")
                            if (meta != null) {
                                 val data    = jsonToArrayList(meta.toString(), ScoreLogMeta::class.java)
                                if (page == 1) {
                                    recordAdapter?.setNewData(data)
                                } else {
                                    recordAdapter?.addData(data)
                                }
                            }
                            val paging = body.optJSONObject("paging")
                            if (paging != null) {
                                // Missing fields default to 0. For example, lastPage 3 with
                                // currentPage 3 turns off load-more, while currentPage 2 leaves it
                                // on. If both fields are absent, 0 equals 0 and load-more is
                                // turned off as well.
                                val lastPage = paging.optInt("lastPage", 0)
                                val currentPage = paging.optInt("currentPage", 0)
                                if (lastPage == currentPage) {
                                    mRefreshLayout?.setNoMoreData(true)
                                }
                            }

                        }
                    } else if (page > 1) {
                        // A refused later page steps the number back, so the next load-more asks
                        // for the same page again. Page 1 is never decremented.
                        page--
                    }
                }

                override fun Failure(obj: Any?) {
                    // Network failure and unexpected data are handled the same way: the page is
                    // rolled back, except on page 1, and the spinners are stopped.
                    if (page > 1) page--
                    finishLoading()
                }

                override fun otherData(result: String?) {
                    if (page > 1) page--
                    finishLoading()
                }
            }, BaseMessageReciver()
        )
    }

    private fun finishLoading() {
        this.loadingView?.visibility = View.GONE
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clears the no-more-data state that a previous last page set, so load-more works again
        // after a refresh.
        mRefreshLayout?.setNoMoreData(false)
        page = 1
        getScoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is advanced before the request, and the response is then added to the
        // list through addData; a failed or refused page steps it back, so it is asked again.
        page++
        getScoreData()
    }

    class RecordAdapter   constructor(layoutResId: Int) : BaseQuickAdapter<ScoreLogMeta, BaseViewHolder>(layoutResId) {

        /**
         * Fills one row from a ScoreLogMeta. If item is null, each text is set to null, and the
         * second colour is used.
         */
        protected override fun convert(helper: BaseViewHolder, item: ScoreLogMeta?) {
            helper.setText(R.id.tv_name, item?.logmessage)
            // A limit containing a minus sign, such as "-10", gets the first colour. Any other
            // value, including null, gets the second.
            if (item?.limit?.contains("-") == true) {
                helper.setTextColor(R.id.tv_scroe, Color.parseColor("#FF38B8A2"))
            } else {
                helper.setTextColor(R.id.tv_scroe, Color.parseColor("#FFF2530D"))
            }
            helper.setText(R.id.tv_scroe, item?.limit)
            helper.setText(R.id.tv_date, item?.date)
        }
    }

    /**
     * White, to match the title bar, which getContent_show_top_color paints white.
     */
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
