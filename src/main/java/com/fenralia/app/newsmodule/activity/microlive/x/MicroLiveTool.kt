/*
 * Extension helpers for XMLDetailActivity that stop audio playback and load the screen's data.
 * stopAudio sends a stop action to the audio playback service, stops live audio, and broadcasts
 * HideAction for the global player state. getData starts the article request and the live-detail
 * request side by side, and each one marks its own part as done. The inited flag then makes the
 * first point at which both parts are ready call initMicroType once.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import retrofit2.Response

fun XMLDetailActivity.stopAudio(){
    //停止播放
    var intent: Intent = Intent()
    intent.putExtra("Action", 5)
    intent.setClass(this, AudioVodPlayService::class.java)
    this.startService(intent)
    KillMusicUtils.stopAudioLive(this)
    //全局播放器状态
    var hideIntent = Intent()
    hideIntent.setAction("HideAction")
    LocalBroadcastManager.getInstance(this).sendBroadcast(hideIntent)
}

fun XMLDetailActivity.getData(){
    DataInvokeUtil.getLanmeLorApi().getArticleById(articleItem.id.toString(), "android", "0",1,1)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Response<JSONObject>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(jsonObjectResponse: Response<JSONObject>) {
                // Results that arrive after the activity is destroyed or finishing are ignored.
                if (!isDestroyed && !isFinish) {
                    try {
                        mArticleItemReciver.readFromJson(jsonObjectResponse.body())
                        articleItem = mArticleItemReciver.articleItem
                        isArticle = true
                        refreshBottomStyle(articleItem, 1)
                        // Walks data.meta.AppCustomParams.movie. If any level is missing,
                        // microState, startTime and endTime keep their old values; if a key inside
                        // movie is missing, optInt gives 0 and optString gives an empty string.
                        jsonObjectResponse.body()?.optJSONObject("data")?.let {
                            it.optJSONObject("meta")?.let {
                                it.optJSONObject("AppCustomParams")?.let {
                                    it.optJSONObject("movie")?.apply {
                                        microState = optInt("liveStatus")
                                        startTime = optString("startTime")
                                        endTime = optString("endTime")
                                    }

                                }
                            }
                        }
                        // Runs only if the live data has already arrived; otherwise the live-data
                        // callback performs the initialization.
                        if (microLiveData != null && !inited){
                            inited = true;
                            initMicroType()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // A failed article request leaves the article the screen was handed; the screen still
            // initializes once the live data is there.
            override fun onError(e: Throwable) {
                isArticle = true
                if (microLiveData != null && !inited){
                    inited = true;
                    initMicroType()
                }
            }
            override fun onComplete() {}
        })
    DataInvokeUtil.getMicroLiveData(false, "", "" + articleItem.id, null)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Response<JSONObject?>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(jsonObjectResponse: Response<JSONObject?>) {
                if (!isDestroyed && !isFinish) {
                    try {
                        // The response body is turned into text and parsed again with fastjson
                        // into MicroLiveDetailData.
                        microLiveData = com.alibaba.fastjson.JSONObject.parseObject(jsonObjectResponse.body().toString(), MicroLiveDetailData::class.java)
                        microType = microLiveData?.data?.meta?.liveType
                        // An empty livesType3 leaves no image path.
                        imagePath = microLiveData?.data?.meta?.livesType3?.firstOrNull()?.imagepath
                        // For example, if the article reply came first, isArticle is already true,
                        // so this reply finds both parts ready and does the initialization.
                        if (isArticle && !inited){
                            inited = true;
                            initMicroType()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // When the live-data request fails, initMicroType is called directly, without checking
            // or setting inited.
            override fun onError(e: Throwable) { initMicroType()}
            override fun onComplete() {}
        })

}
