/*
 * Shows a list of articles in which at most one row plays video, because the adapter keeps a
 * single player in its player field. Each bind shows the article logo and a loading view. When the
 * bound position equals currentPlayIndex, destory tears down the previous player, a new XxqaPlayer
 * is added to that row's video container, and platVideo feeds it lines parsed from the article's
 * video JSON. Callers choose the playing row by setting currentPlayIndex and rebinding, and call
 * destory to stop playback.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import org.json.JSONArray
import org.json.JSONObject

class XxqaDHEAdapter(context: Context) : BaseRecyclerAdapterX<ArticleItem>(
    context
) {
    var imageView: ImageView? = null
    var player: XxqaPlayer? = null
    var videoPlayerListener: VideoPlayerListener? = null
    var placeHolder: ColorDrawable = ColorDrawable(0)
    /**
     * Starts at -1, which matches no adapter position, so no row builds a player until a caller
     * sets a real index.
     */
    var currentPlayIndex: Int = -1
    var videoPlayObj: VideoPlayObj = VideoPlayObj()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is XxqaDheHolder) {
            holder.image.visibility = View.VISIBLE
            holder.loadingView.visibility = View.VISIBLE
            load(holder.image, getItem(position).logo, placeHolder)
            if (currentPlayIndex == position) {
                // Tearing down first keeps one player: the old player is detached from its row,
                // stopped and unregistered before the new one is created.
                destory()
                player = XxqaPlayer(context)
                player?.imageView = holder.image
                player?.mLoadingView = holder.loadingView
                player?.flag = false
                videoPlayerListener?.let {
                    player?.setOnPlayerListener(
                        it
                    )
                }
                holder.videoContainer.addView(player)
                imageView = holder.image
                platVideo(getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.xxqa_adapter_douhuier, parent)
        return XxqaDheHolder(view)
    }

    private fun platVideo(articleItem: ArticleItem) {
        videoPlayObj.mediaItem.clear()
        try {
            val obj = JSONObject(articleItem.video)
            val config = obj.optString("cdnConfigEncrypt")
            val coverUrl = obj.optString("poster", "")
            player?.let {
                it.setPoster(
                    coverUrl,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                )
            }
            val jsonArray: JSONArray? = VideoAddressGet.getAddress(obj)
            val videoObj = VideoPlayObj()
            videoObj.title = articleItem.title
            videoObj.vid = articleItem.vid
            // The CDN key and iv come from global server config, not from the article.
            videoObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
            videoObj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
            var j = 0

            // A null address array skips the loop and leaves no lines, which leads to the error
            // branch below.
            while (jsonArray != null && j < jsonArray.length()) {
                val videojsonobj = jsonArray.optJSONObject(j)
                val video_line_item = VideoPlayObj.VideoLineItem()
                video_line_item.address = videojsonobj.optString("url")
                video_line_item.quality = videojsonobj.optString("title")
                video_line_item.cdnEncypt = config
                if (!TextUtils.isEmpty(video_line_item.address)) {
                    videoObj.mediaItem.add(video_line_item)
                }
                j++
            }
            // Lines are handed to the player even when the list is empty; only the size check
            // below decides whether playback starts.
            player?.addMediaObjs(videoObj)
            if (videoObj.mediaItem.size > 0) {
                player?.let {
                    it.isAutoPlay = true
                    it.playVideobj(0)
                }
                player?.hideLoadingView()
                // Tapping the player toggles pause and resume
                player?.setOnClickListener(
                    View.OnClickListener {
                        if (player != null && player!!.isPlaying()) {
                            player?.let { it.pause() }
                        } else {
                            player?.let { it.resume() }
                        }
                    }
                )
            } else {
                // With no usable line, the error view is shown and the loading view is hidden.
                player?.setErrorViewVisible(View.VISIBLE)
                if (player?.mLoadingView != null) {
                    player?.mLoadingView?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // Unparseable video JSON ends here with the same error display as an empty line list.
            e.printStackTrace()
            player?.setErrorViewVisible(View.VISIBLE)
            if (player?.mLoadingView != null) {
                player?.mLoadingView?.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing when no player exists. Otherwise it first removes the player from its parent,
     * then stops it, unregisters its receiver and drops the reference, so the next matching bind
     * creates a fresh one.
     */
    fun destory() {
        if (player?.getParent() != null) {
            (player?.getParent() as ViewGroup).removeView(player)
        }
        player?.let { it.stop() }
        player?.onUnregisterReceiver()
        player = null
    }

}
