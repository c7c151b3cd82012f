/*
 * Loads pages of received red envelopes for the current user, filtered by the status passed in,
 * and reports them to a BaseRefreshView. start and refresh request page 1, loadMore requests the
 * next page, and both share the page counter. Each request goes through
 * RxUtils.schedulersTransformer to one of two observers built in init. These accept a response
 * only when its state flag is true, parse its data string with Gson into RedEnvelopeListData, and
 * call the view's success or failure callback. Only the load-more path rolls the counter back
 * after a failure.
 */
package com.fenralia.app.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log
import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.fenralia.app.appfactory.model.RedEnvelopeListData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.LanmeLorApi
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class MyReceivedRedEnvelopePresenter(
    view: BaseRefreshContract.BaseRefreshView<RedEnvelopeListData>,
    context: Context,
    status: Int
) : BaseRefreshContract.BaseRefreshPresenter {

    val TAG = javaClass.simpleName //打印TAG
    val refreshView: BaseRefreshContract.BaseRefreshView<RedEnvelopeListData>
    private val lanmeLorApi: LanmeLorApi
    private val userInfo: UserInfo
    private val mStatus: Int
    /**
     * One-based page index; refresh resets it and loadMore advances it, so both kinds of request
     * share this value.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Both observers are created once in init and subscribed again for every request.
     */
    private val refreshObserver: Observer<JSONObject>
    private val loadMoreObserver: Observer<JSONObject>
    override fun start() {
        refresh()
    }

    /**
     * Resetting to 1 drops any pages reached through loadMore; a failed refresh leaves page at 1.
     */
    override fun refresh() {
        page = 1
        lanmeLorApi.redPacketList(userInfo.userid, mStatus, page, pageSize)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(refreshObserver)
    }

    override fun loadMore() {
        // The page is advanced before the request and stepped back when it fails. A second call
        // after refresh asks for page 3 with size 10.
        page++
        lanmeLorApi.redPacketList(userInfo.userid, mStatus, page, pageSize)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(loadMoreObserver)
    }

    init {
        refreshView = view
        lanmeLorApi = DataInvokeUtil.getLanmeLorApi()
        // The user is read once here, so every request from this presenter sends the same userid.
        userInfo = UserInfo.getUserInfo(context)
        mStatus = status
        refreshObserver = object : Observer<JSONObject> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                e.printStackTrace()
                refreshView.onRefreshFailed("")
            }

            override fun onNext(json: JSONObject) {
                // optBoolean yields false when state is missing, so such a response is treated as
                // a failure.
                if (json.optBoolean("state")) {
                    val data: String = json.optString("data")
                    try {
                        val data = Gson().fromJson(data.toString(), RedEnvelopeListData::class.java)
                        refreshView.onRefreshSuccess(data) //回调view中的接口
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        Log.e(TAG, "refreshObserver onNext error")
                        // A parse failure passes the whole response to the view, while a network
                        // error in onError passes an empty string.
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
                // Example: after refresh, loadMore asks for page 2; if it errors, page returns to
                // 1 and the next loadMore asks for page 2 again.
                page--
                refreshView.onLoadMoreFailed("")
                e.printStackTrace()
            }

            override fun onComplete() {}
            override fun onNext(json: JSONObject) {
                if (json.optBoolean("state")) {
                    val data: String = json.optString("data")
                    try {
                        val data = Gson().fromJson(data.toString(), RedEnvelopeListData::class.java)
                        refreshView.onLoadMoreSuccess(data)
                    } catch (exception: java.lang.Exception) {
                        exception.printStackTrace()
                        Log.e(TAG, "loadMoreObserver onNext error")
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
