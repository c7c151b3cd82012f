/*
 * Sets an article's like state on a NewsLikePresenter and on any number of views, depending on
 * whether the server config allows a like to be cancelled (getCancelSupport() == 1). When
 * cancelling is allowed and the user is logged in, the state comes from a
 * DataInvokeUtil.getArticleSupport request or from the ArticleItem's own field. In both cases a
 * view is selected only when isSupport is 1. When cancelling is not allowed, the views are cleared
 * and the presenter is set to 1 locally. needRefresh tests the same condition under which the
 * state is looked up.
 */
package com.fenralia.app.newsmodule.addnewslike

import android.content.Context
import android.view.View

import com.fenralia.app.model.SupportReciver
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LikeRefreshUtils {
    /**
     * 普通的
     */
    @JvmStatic
    fun getLikeStatus(
        context: Context,
        newsId: Long,
        newsLikePresenter: NewsLikePresenter,
        articleType: Int,
        vararg view: View
    ) {
        // Passes null for the listener explicitly so the views fill the vararg.
        getLikeStatus(context, newsId, newsLikePresenter, articleType, null, *view)
    }

    @JvmStatic
    fun getLikeStatus(
        context: Context,
        newsId: Long,
        newsLikePresenter: NewsLikePresenter,
        articleType: Int,
        listener: StatusListener? = null,
        vararg view: View
    ) {
        //判断是否配置了可以取消点赞，则请求点赞状态
        val userInfo = UserInfo.getUserInfo(context)
        // If cancelling is allowed but the user is logged out, nothing happens: the views,
        // presenter and listener are left untouched.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getCancelSupport() == 1) {
            if (userInfo.isLogin) {
                // The request is asynchronous, so the views and presenter change only when the
                // callback runs, after this method has returned.
                DataInvokeUtil.getArticleSupport(
                    "" + newsId,
                    userInfo.userid,
                    articleType,
                    object : Callback<JSONObject> {
                        override fun onResponse(
                            call: Call<JSONObject>,
                            response: Response<JSONObject>
                        ) {
                            try {
                                val jsonObject = response.body()
                                val supportReciver = SupportReciver()
                                supportReciver.readFromJson(jsonObject)
                                newsLikePresenter.setIsSupport(supportReciver.isSupport)

                                listener?.resultStatus(supportReciver)

                                for (element in view) {
                                    //设为选中状态
                                    element?.isSelected = (supportReciver.isSupport == 1)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                // A JSONException is routed to onFailure with a null throwable.
                                // The views are cleared and the listener gets null, but a
                                // presenter value that was already set stays in place.
                                onFailure(call, null)
                            }
                        }

                        // On failure the presenter is left unchanged, so it keeps whatever like
                        // state it had before.
                        override fun onFailure(call: Call<JSONObject>, t: Throwable?) {
                            for (element in view) {
                                element?.isSelected = false
                            }

                            listener?.resultStatus(null)
                        }
                    })
            }
        } else {
            //禁止所有取消的点赞状态
            for (element in view) {
                element?.isSelected = false
            }


            // The listener is told the article is supported even though the views stay unselected.
            val supportReciver = SupportReciver()
            supportReciver.isSupport = 1

            listener?.resultStatus(supportReciver)

            //不可以取消点赞，本地设置
            newsLikePresenter.setIsSupport(1)
        }
    }

    //需要刷新点赞状态。可以取消点赞
    fun needRefresh(context: Context): Boolean {
        // This is true exactly when the overloads below consult the server or the item value
        // instead of forcing the local state to 1.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getCancelSupport() == 1 && UserInfo.isLogin(context)
    }

    //动态设置点赞状态
    @JvmStatic
    fun getLikeStatus(
        context: Context,
        articleItem: ArticleItem,
        newsLikePresenter: NewsLikePresenter,
        vararg view: View
    ) {
        val userInfo = UserInfo.getUserInfo(context)
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getCancelSupport() == 1) {
            if (userInfo.isLogin) {
                // The item's cached value is used instead of a request: e.g. getIsSupport() of 1
                // selects the views, and any other value deselects them.
                for (element in view) {
                    //设为选中状态
                    element?.isSelected = (articleItem.getIsSupport() == 1)
                }
                // The raw value is passed through unchanged, not normalised to 0 or 1.
                newsLikePresenter.setIsSupport(articleItem.getIsSupport())
            }
        } else {
            //禁止所有取消的点赞状态
            for (element in view) {
                // Unlike the request-based overload, there is no listener to notify here.
                element?.isSelected = false
            }
            //不可以取消点赞，本地设置
            newsLikePresenter.setIsSupport(1)
        }
    }
}
