/*
 * Builds a micro-live tab around a video player, a poster image and a horizontal strip of video
 * items, and pairs it with an intro page and an image-text page. The constructor configures the
 * player and strip once. Later, setData fills the title, web content, item list and poster from an
 * article and its optional detail data. The player's prepare and resume callbacks stop other audio
 * playback in the app before the video is heard, and only after preparation is fullscreen switched
 * on.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.activity.microlive.ItemVideoAdapter
import com.fenralia.app.newsmodule.fragment.imagetext.MicroImageTextDetailFragment
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.tencent.mmkv.MMKV

class MicroVideoPlaying(activity: FragmentActivity) : BaseMicroLiveTab(activity), BaseRecyclerAdapter.ItemClickListener {
    /**
     * The views are resolved as properties are initialised, so they already exist when the init
     * block below configures them.
     */
    var microPlayer: VideoPlayer = findViewById(R.id.microPlayer)
    var microPoster: ImageView = findViewById(R.id.microPoster)
    var microRecyclerView: RecyclerView = findViewById(R.id.microRecyclerView)
    var itemVideoAdapter: ItemVideoAdapter
    init {
        microPlayer.setTimeLabelShowHour(true)
        microPlayer.hideButtonBack()
        // The adapter is handed the same player instance this tab controls.
        itemVideoAdapter = ItemVideoAdapter(activity, microPlayer)
        itemVideoAdapter.itemClickListener = this@MicroVideoPlaying
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        microRecyclerView.layoutManager = linearLayoutManager
        microRecyclerView.adapter = itemVideoAdapter
        // The strip starts hidden; only setData can show it, and only when there are at least two
        // items.
        microRecyclerView.visibility = View.GONE
        // Fullscreen stays off until onPrepared turns it on, so it cannot be toggled before media
        // is ready.
        microPlayer.toggleFullScreenEnable(false)
        microPlayer.setTopControlViewVisible(View.GONE)
        microPlayer.setvideoQualityTitleViseble(View.GONE)
        microPlayer.setOnPlayerListener(object : VideoPlayerListenerImpl() {
            override fun onPrepared(currentMediaIndex: Int) {
                super.onPrepared(currentMediaIndex)
                // Stopping audio both on prepare and on resume means any audio started while the
                // video was paused is stopped again when it resumes.
                stopAudio()
                microPlayer.toggleFullScreenEnable(true)
            }

            override fun onResume(currentMediaIndex: Int) {
                super.onResume(currentMediaIndex)
                stopAudio()
            }

            override fun oncomplete(currentMediaIndex: Int) {
                super.oncomplete(currentMediaIndex)
            }
        })
    }

    /**
     * A null detail object skips the web content and item steps, but the title and poster are
     * still set.
     */
    override fun setData(articleItem: ArticleItem, microLiveDetailData: MicroLiveDetailData?) {
        microPlayer.showVideoTitleInfo(articleItem.title)
        val webview_content = microLiveDetailData?.data?.webview_content
        // When content is absent the fragment keeps whatever it showed before.
        if (webview_content != null) {
            microLiveWebViewFragment.setContent(webview_content)
        }
        val livesType3 = microLiveDetailData?.data?.meta?.livesType3
        // A null or empty list leaves the adapter and the strip visibility unchanged from the
        // previous call.
        if (livesType3 != null && livesType3.isNotEmpty()) {
            // AUTO_PLAY is read from the default MMKV store and defaults to false, so the player's
            // data is set to 0 unless the flag was saved as true.
            if (!MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false)) {
                microPlayer.data = 0
            }
            // The adapter's list is replaced in place and then a full refresh is requested.
            itemVideoAdapter.getData().clear()
            itemVideoAdapter.getData().addAll(livesType3)
            itemVideoAdapter.notifyDataSetChanged()
            // For example, one item keeps the strip GONE, while two or more make it VISIBLE.
            if (itemVideoAdapter.itemCount >= 2) {
                microRecyclerView.visibility = View.VISIBLE
            } else {
                microRecyclerView.visibility = View.GONE
            }
        }
        // The first custom-style image path is used; a missing or empty list yields null.
        val imgPath = articleItem.getCmsCustomStyle()?.imgPath?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }
        // With no custom image the article logo is used, and Glide receives null if that is null
        // too.
        val logo: String? = if (imgPath == null) articleItem.getLogo() else imgPath

        Glide.with(activity)
                .load(logo)
                .into(microPoster)
    }

    /**
     * Asks AudioVodPlayService, through startService, to handle an intent whose Action extra is 5.
     */
    private fun stopPlay() {
        val vod = Intent()
        vod.putExtra("Action", 5)
        vod.setClass(activity, AudioVodPlayService::class.java)
        activity.startService(vod)
    }

    /**
     * Stops the on-demand audio service, then live audio, then sends a process-local "HideAction"
     * broadcast.
     */
    private fun stopAudio() {
        stopPlay()
        KillMusicUtils.stopAudioLive(activity)
        val intent = Intent()
        intent.action = "HideAction"
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    /**
     * The order matters: index i here is paired with title i in titleList.
     */
    override fun fragmentList(): ArrayList<Fragment> {
        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(MicroImageTextDetailFragment())
        fragments.add(microLiveWebViewFragment)
        return fragments
    }

    /**
     * These two titles must stay in the same order as the fragments in fragmentList.
     */
    override fun titleList(): MutableList<String> {
        val titleList: ArrayList<String> = ArrayList()
        titleList.add("直播介绍")
        titleList.add("图文直播")
        return titleList
    }

    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
    }
}
