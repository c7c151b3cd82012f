/*
 * Asks a backend which list items the user follows, using their spiderId values. It writes each
 * returned status onto the matching items and posts every status on a per-id LiveEventBus channel.
 * The request uses a blocking execute(), so the work runs either inline when already off the main
 * thread or through doAsync when called from it.
 */
package com.fenralia.app.newsmodule.utils

import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject

object SpiderAttentionUtils {


    /**
     * Prefix of the per-item channel key, so id "42" is posted on "SPIDER_USER_ATTENTION42".
     */
    const val SPIDER_USER_ATTENTION = "SPIDER_USER_ATTENTION"


    /**
     * 查询列表中各项的关注状态，更新列表并广播结果
     */
    @JvmStatic
    fun handleAttentionList(userInfo: UserInfo, articleList: List<ILanmeLor2ListItemInfo>) {
        if (articleList.isEmpty()) {
            return
        }
        val run = Runnable {
            // Builds a comma-separated id list that skips empty ids. For example, ids "7", "" and
            // "9" give "7,9", while "7", "9" and "" give "7,9,".
            val idBuffer = StringBuffer()
            for (i in articleList.indices) {
                val data = articleList[i]
                if (i == articleList.size - 1) {
                    if (!TextUtils.isEmpty(data.spiderId)) {
                        idBuffer.append(data.spiderId)
                    }
                } else {
                    if (!TextUtils.isEmpty(data.spiderId)) {
                        idBuffer.append("${data.spiderId},")
                    }
                }
            }
            val ids = idBuffer.toString()
            val response = DataInvokeUtil.getLanmeLorApi().judgeSpiderAttention(
                userInfo.cmsAccessToken,
                userInfo.spider_userid,
                ids
            ).execute()
            // A missing body becomes an empty string, which skips parsing entirely.
            val string = response.body()?.string().orEmpty()
            Log.e("SpiderAttentionUtils", "response> $string")
            if (!TextUtils.isEmpty(string)) {
                try {
                    val json = JSONObject(string)
                    // The expected shape is state true with data.meta mapping each id to a status.
                    // If any level is absent, nothing is updated or posted.
                    val state = json.optBoolean("state", false)
                    if (state) {
                        val data = json.optJSONObject("data")
                        if (data != null) {
                            val meta = data.optJSONObject("meta")
                            if (meta != null) {
                                val keys = meta.keys()
                                // Only items whose id appears in meta are changed. All others keep
                                // their current spiderStatus.
                                for (d in articleList) {
                                    if (!TextUtils.isEmpty(d.spiderId)) {
                                        if (meta.has(d.spiderId)) {
                                            d.spiderStatus = meta.optInt(d.spiderId, 0)
                                        }
                                    }
                                }
                                // Every key in meta is posted, including ids that match no item in
                                // this list.
                                while (keys.hasNext()) {
                                    val id = keys.next()
                                    LiveEventBus.get<SpiderAttention>(SPIDER_USER_ATTENTION+id)
                                        .post(SpiderAttention(id, meta.optInt(id, 0)))
                                }

                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // Off the main thread the request runs on the caller's thread. On the main thread it is
        // moved to a background thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            run.run()
        } else {
            doAsync { run.run() }
        }
    }

}
