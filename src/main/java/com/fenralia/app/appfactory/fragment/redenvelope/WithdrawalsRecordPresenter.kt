/*
 * Loads pages of the current user's red envelope withdrawal records and reports them to a
 * BaseRefreshView. refresh, which start calls, asks withdrawList for page 1; loadMore asks for the
 * next page, and both share the page counter. The two observers built in the constructor accept a
 * response only when its state flag is true. They parse its data string with Gson into
 * WithdrawListData and forward the result to the view's success or failure callback. Only
 * load-more failures roll the counter back.
 */
package com.fenralia.app.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log
import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.fenralia.app.appfactory.model.WithdrawListData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.LanmeLorApi
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * 红包提现记录
 */

class WithdrawalsRecordPresenter: BaseRefreshContract.BaseRefreshPresenter{
    val TAG = javaClass.simpleName //打印TAG
    val refreshView: BaseRefreshContract.BaseRefreshView<WithdrawListData>
    private val lanmeLorApi: LanmeLorApi
    private val userInfo: UserInfo
    /**
     * One-based page index shared by refresh and loadMore; pageSize stays 10 for every request.
     */
    private var page = 1
    private var pageSize = 10
    private val refreshObserver: Observer<JSONObject>
    private val loadMoreObserver: Observer<JSONObject>
    /**
     * Resets paging to the first page, so a refresh after several loadMore calls restarts at page
     * 1 with size 10.
     */
    override fun refresh() {
        page = 1
        lanmeLorApi.withdrawList(userInfo.userid,page, pageSize)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(refreshObserver)
    }

    override fun loadMore() {
        // The page is incremented before the request and stepped back when it fails. After two
        // loadMore calls following refresh, page 3 is requested.
        page++
        lanmeLorApi.withdrawList(userInfo.userid,page,pageSize)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(loadMoreObserver)
    }

    override fun start() {
        refresh()
    }

    /**
     * Unlike the received-list presenter, there is no status filter: each request carries only the
     * userid read here once, the page and the page size.
     */
    constructor(
        view: BaseRefreshContract.BaseRefreshView<WithdrawListData>,
        context: Context
    ) {
        refreshView = view
        lanmeLorApi = DataInvokeUtil.getLanmeLorApi()
        userInfo = UserInfo.getUserInfo(context)
        refreshObserver = object : Observer<JSONObject> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                e.printStackTrace()
                // Network errors pass an empty string, since no response body is available at this
                // point.
                refreshView.onRefreshFailed("")
            }

            override fun onNext(json:JSONObject) {
                // A missing state field reads as false and goes to onRefreshFailed with the raw
                // response.
                if (json.optBoolean("state")) {
                    val data: String = json.optString("data")
                    try {
                        val data = Gson().fromJson(data.toString(), WithdrawListData::class.java)
                        refreshView.onRefreshSuccess(data) //回调view中的接口
                    } catch (exception: java.lang.Exception) {
                        exception.printStackTrace()
                        Log.e(TAG, "refreshObserver onNext error")
                        refreshView.onRefreshFailed(json)
                    }
                } else {
                    refreshView.onRefreshFailed(json)
                }
            }
        }

        loadMoreObserver = object : Observer<JSONObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                // Stepping back keeps page equal to the last page actually loaded: if page 3
                // errors, page becomes 2 and the next loadMore asks for page 3 again.
                page--
                refreshView.onLoadMoreFailed("")
                e.printStackTrace()
            }

            override fun onComplete() {}
            override fun onNext(json: JSONObject) {
                if (json.optBoolean("state")) {
                    val data: String = json.optString("data")
                    try {
                        val data = Gson().fromJson(data.toString(), WithdrawListData::class.java)
                        refreshView.onLoadMoreSuccess(data)
                    } catch (exception: java.lang.Exception) {
                        exception.printStackTrace()
                        Log.e(TAG, "refreshObserver onNext error")
                        page--
                        refreshView.onLoadMoreFailed(json)
                    }
                } else {
                    page--
                    refreshView.onLoadMoreFailed(json)
                }
            }
        }

    }
}
