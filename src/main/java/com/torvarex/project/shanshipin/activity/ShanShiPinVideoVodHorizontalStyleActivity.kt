/*
 * Shows one video in a horizontal-style player, with a header (author, title, plays and date)
 * above a paged list of related videos and a configured bottom action bar. onCreate reads the
 * article and catalog from the intent, builds the list and header, then starts two independent
 * requests. getData loads the full article on an RxJava io thread and sets up the player and
 * header on the main thread, while getVideoList fills mArticleItems, which the adapter shares by
 * reference. Tapping a list item's play icon pauses the main player and hands playback to
 * VideoListPlayerUtil. lastArticleItem tracks which item is playing, so that addViewHistory stores
 * the right position on each switch and in onStop; follow and unfollow post a SpiderAttention
 * event keyed by author id.
 */
package com.torvarex.project.shanshipin.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoHorizontalAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.assembly.util.load
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareListener
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.StyleSetActivity
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.newsmodule.model.VideoPlayHistory
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.utils.CollectionUtils
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.interfaces.ILanmeLorAttention

import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.LinkedHashSet

import kotlinx.android.synthetic.main.shanshipin_horizontal_video.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ShanShiPinVideoVodHorizontalStyleActivity : StyleSetActivity(), PlayClickListener {

    /**
     * 1-based page of related videos: refresh sets it to 1, load-more increments it before
     * requesting, and page 1 replaces the list instead of appending.
     */
    var page = 1
    var perPage = 10
    /**
     * Handed to the adapter by reference in setRecycler, so getVideoList edits it in place and
     * then notifies the adapter.
     */
    var mArticleItems = ArrayList<ArticleItem>()
    private lateinit var _titleTv : TextView
    private lateinit var _dateTv : TextView
    lateinit var HeadImg : ImageView
    lateinit var nameTv : TextView
    lateinit var attention : ImageView
    /**
     * Null until a list item's play icon is tapped; then holds the item playing in the list
     * player, so history goes to it rather than to articleItem.
     */
    private var lastArticleItem: ArticleItem? = null
    /** The article request, disposed in onDestroy so its answer no longer reaches the screen. */
    private var articleRequest: Disposable? = null

    /**
     * Built on first use, after the layout is set in onCreate, so recyclerView refers to the
     * inflated list.
     */
    val videoPlayerListenerUtil by lazy {
        VideoListPlayerUtil(this, recyclerView)
    }

    /**
     * Opens the author's detail page using the id of the current articleItem's spider_user; it is
     * attached only when spider_user is non-null.
     */
    inner class HeadClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(this@ShanShiPinVideoVodHorizontalStyleActivity, MediaAuthorDetailActivity::class.java)
            val author_id = articleItem.spider_user.userId
            intent.putExtra("author_id", author_id)
            startActivity(intent)
        }
    }

    override fun getLayoutResID() = R.layout.shanshipin_horizontal_video

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // articleItem and catalogItem are inherited fields; setRecycler reads articleItem for the
        // header, and both requests need its id, so this must run first.
        articleItem = intent.getParcelableExtra("data")
        catalogItem = intent.getParcelableExtra<CatalogItem>("catalog")
        setRecycler()
        getData(articleItem.id.toString())
        getVideoList()
    }

    private fun getVideoList() {
        // Items are read from the "meta" array under "data" in the raw response JSON.
        DataInvokeUtil.getShanShiPinVideos(articleItem.id.toString(), page, perPage, object : LoadNetworkBack<ArticleItemReciver> {
            override fun Suceess(result: ArticleItemReciver) {
                // Both indicators are finished, because the same callback serves refresh and
                // load-more.
                refresh.finishRefresh()
                refresh.finishLoadMore()
                try {
                    // Page 1 clears the list, and later pages append; for example, page 3 with
                    // perPage 10 adds up to 10 items after the first 20.
                    if (this@ShanShiPinVideoVodHorizontalStyleActivity.page == 1) {
                        mArticleItems.clear()
                    }
                    val array = result.orginData.optJSONObject("data").optJSONArray("meta")
                    var i = 0
                    // A missing array leaves the list as is (already emptied on page 1), and null
                    // entries are skipped.
                    while (array != null && i < array.length()) {
                        val jsonObject = array.optJSONObject(i)
                        if (jsonObject != null) {
                            val item = ArticleItem.parse(jsonObject)
                            mArticleItems.add(item)
                        }
                        i ++
                    }
                    mAdapter.loginState(null)
                    mAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On failure, only the indicators stop, and the list keeps its current items.
            override fun Failure(obj: Any) {
                refresh.finishRefresh()
                refresh.finishLoadMore()
            }

            override fun otherData(result: String) {
            }

        }, ArticleItemReciver())
    }

    val mAdapter = ShanShiPinVideoHorizontalAdapter(this, this)
    private fun setRecycler() {

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter.data = mArticleItems

        // Inflated against recyclerView for its layout params but not attached; the adapter adds
        // it as the header below.
        val view = LayoutInflater.from(this).inflate(R.layout.header_horizontal_video_activity, recyclerView, false)
        HeadImg = view.findViewById(R.id.header_view)
        nameTv = view.findViewById(R.id.text_name)
        attention = view.findViewById(R.id.attention)
        _titleTv = view.findViewById(R.id.text_title)
        _dateTv = view.findViewById(R.id.text_date)

        // Fills the author row from the intent's article; getData repeats this once the full
        // article arrives.
        if (articleItem?.spider_user != null) {
            HeadImg.visibility = View.VISIBLE
            nameTv.visibility = View.VISIBLE
            attention.visibility = View.VISIBLE
            setAttention()
            HeadImg.load(articleItem?.spider_user?.userImage)
            nameTv.text = articleItem.spider_user.userNickName
            HeadImg.setOnClickListener(HeadClickListener())
        } else {
            HeadImg.visibility = View.GONE
            nameTv.visibility = View.GONE
            attention.visibility = View.GONE
        }

        _titleTv.text = articleItem.title
        mAdapter.setHeaderView(view)

        refresh.setOnRefreshListener(OnRefreshListener {
            page = 1
            getVideoList()
        })

        refresh.setOnLoadMoreListener(OnLoadMoreListener {
            page ++
            getVideoList()
        })
    }

    /**
     * The icon's selected state mirrors isAttention == 1, and a click follows or unfollows
     * depending on that same flag.
     */
    fun setAttention(){
        attention.isSelected = articleItem != null && articleItem.spider_user != null &&
                articleItem.spider_user.isAttention == 1
        attention.setOnClickListener {
            val userInfo = UserInfo.getUserInfo(this)
            if (userInfo.isLogin) {
                if (articleItem != null && articleItem.spider_user != null &&
                        articleItem.spider_user.isAttention ==1 && articleItem.spider_user != null){
                    val userId = articleItem.spider_user.userId
                    if (userId != null) {
                        unAttention(UserInfo.getUserInfo(this).cmsAccessToken, userId)
                    }
                }else {
                    val userId = articleItem?.spider_user?.userId
                    if (userId != null) {
                        attention(UserInfo.getUserInfo(this).cmsAccessToken,userId)
                    }
                }
            } else {
                // Users who are not logged in are sent to login with request code 119 instead of
                // following.
                LoginUtils.invokeLogin(this, Intent(), 119)
            }
        }
    }

    /**
     * On success, marks the author as followed, selects the icon, and posts on the channel
     * "SPIDER_USER_ATTENTION" plus the author id; both error callbacks leave state and icon
     * unchanged.
     */
    private fun attention(access_token: String, attentionUserId: String) {
        LanmeLorDetailController().attention(access_token, attentionUserId, object : ILanmeLorAttention {
            override fun updateAttention(hasAttention: Boolean) {
                if (articleItem != null && articleItem.spider_user != null) {
                    articleItem.spider_user.isAttention = 1
                }
                attention.setSelected(true)
                val observable: Observable<Any> = LiveEventBus.get("SPIDER_USER_ATTENTION" + attentionUserId)
                observable.post(SpiderAttention(attentionUserId, articleItem?.spider_user?.isAttention!!))
            }

            override fun updateAttentionError() {

            }

            override fun updateAttentionError(description: String?) {

            }
        })
    }

    /**
     * Mirror of attention: on success it sets isAttention to 0, deselects the icon, and posts on
     * the same per-author channel.
     */
    private fun unAttention(access_token: String, attentionUserId: String) {
        LanmeLorDetailController().unAttention(access_token, attentionUserId, object : ILanmeLorAttention {
            override fun updateAttention(hasAttention: Boolean) {
                if (articleItem != null && articleItem.spider_user != null) {
                    articleItem.spider_user.isAttention = 0
                }
                attention.setSelected(false)
                val observable: Observable<Any> = LiveEventBus.get("SPIDER_USER_ATTENTION" + attentionUserId)
                observable.post(SpiderAttention(attentionUserId, articleItem?.spider_user?.isAttention!!))
            }

            override fun updateAttentionError() {

            }

            override fun updateAttentionError(description: String?) {

            }
        })
    }

    /**
     * Fetches the article with the logged-in user's id on an io thread and handles the single
     * emitted string on the main thread.
     */
    private fun getData(id: String) {
        io.reactivex.Observable.create(ObservableOnSubscribe<String> { e -> e.onNext(DataInvokeUtil.sysGetArticleByIdWithUid(id, "", UserInfo.getUserInfo(this).getUserid(), 1,1)) }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {
                // Kept so that onDestroy can dispose it and a late answer no longer touches the
                // views.
                articleRequest = d
            }

            override fun onNext(str: String) {
                val reciver = ArticleItemReciver()
                try {
                    reciver.readFromJson(JSONObject(str))
                    // The player is set up from the loaded article before the field is replaced;
                    // if the video JSON is bad, the exception skips the remaining steps and
                    // articleItem stays the intent's copy.
                    setVideoPlayer(reciver.articleItem)
                    articleItem  = reciver.articleItem
                    refreshBottomStyle(articleItem,1)
                    _titleTv.text = reciver.articleItem.title
                    // Built as hitCount_format + "次播放·" + publishdate_format.
                    _dateTv.text = reciver.articleItem.hitCount_format + "次播放·" + reciver.articleItem.publishdate_format
                    if (articleItem != null && articleItem.spider_user != null){
                        HeadImg.visibility = View.VISIBLE
                        nameTv.visibility = View.VISIBLE
                        attention.visibility = View.VISIBLE
                        setAttention()
                        HeadImg.load(articleItem?.spider_user?.userImage)
                        nameTv.text = articleItem.spider_user.userNickName
                        HeadImg.setOnClickListener(HeadClickListener())
                    }else{
                        HeadImg.visibility = View.GONE
                        nameTv.visibility = View.GONE
                        attention.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Merges this view into the stored read record. If a record exists, its saved newsContent is
     * parsed and its extendField becomes the VideoPlayHistory; otherwise a fresh one is used.
     */
    private fun addViewHistory(position: Long, articleItem: ArticleItem) {
        val item = articleItem
        val itemReadItem = CollectionUtils.getReadItem(this, item)
        val history: VideoPlayHistory = if (itemReadItem != null) VideoPlayHistory.parse("${ArticleItem.parse(itemReadItem.newsContent).extendField}") else VideoPlayHistory()
        // The date is always refreshed, but the time only when position > 0, so a position of 0
        // keeps an earlier saved time such as 45000.
        item.extendField = (history.also { it.date = DateParse.getNowDate(null) }.also { if (position > 0L) it.time = position }).toString()
        // catalogItem must be non-null here; the record is filed under its catid.
        item.parentId = catalogItem!!.catid
        CollectionUtils.addReadRecord(this, item)
    }

    @Throws(JSONException::class)
    fun setVideoPlayer(articleItem: ArticleItem?) {
        if (articleItem == null) return
        // In full screen, the bottom back container is hidden, and it is shown again on exit.
        videoPlayer.setOnPlayerListener(object : VideoPlayerListenerImpl() {
            override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
                super.ontoggleFullScreen(currentMediaIndex, isFullScreen)
                bottomBackLayoutContainer.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            }
        })
        videoPlayer?.setSmallView(0)
        videoPlayer?.setSmallBacBtnActivity(this)
        videoPlayer?.setOnShareClickListener(object : ShareListener {
            override fun share(isFullScreen: Boolean) {
                // The player's share icon opens the same share panel as the page.
                shareWrap.show(mRootView)
            }
        })

        val video = articleItem.video
        // The video field is either a JSON array, of which only the first entry is used, or a
        // single JSON object.
        val jsonObject = if (video.startsWith("[")) JSONArray(articleItem.video).optJSONObject(0) else JSONObject(articleItem.video)
        val cdnEncypt: String = jsonObject.optString("cdnConfigEncrypt")
        val urls = VideoAddressGet.getAddress(jsonObject)

        val videoPlayObj = VideoPlayObj()
        videoPlayObj.setTitle(articleItem.title)
        videoPlayObj.setVID(articleItem.vid)
        videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
        videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
        var i = 0
        // Each address entry becomes one line with its url as the address, its title as the
        // quality and the shared cdnEncypt value; entries with an empty url are dropped, so 3
        // entries with one blank give 2 lines.
        while (urls != null && i < urls.length()) {
            val url = urls.optJSONObject(i)
            val item = VideoPlayObj.VideoLineItem()

            item.setAddress(url.optString("url"))
            item.setQuality(url.optString("title"))
            item.setCdnEncypt(cdnEncypt)
            if (!TextUtils.isEmpty(item.getAddress())) {
                videoPlayObj.getMediaItem().add(item)
            }
            i++
        }
        // Clearing first leaves only this video in the player, and playback starts only if at
        // least one line survived.
        videoPlayer.mediaObjs.clear()
        videoPlayer.addMediaObjs(videoPlayObj)
        if (videoPlayObj.mediaItem.size > 0) {
            videoPlayer.playobj(0)
        }
    }

    protected override fun onPause() {
        super.onPause()
        if (videoPlayer != null) {
            // pagePause is set along with pause, as in onPlayIcoClick, before the page goes to the
            // background.
            videoPlayer.pagePause = true
            videoPlayer.pause()
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Disposing the request stops getData's callbacks from running against a destroyed
        // activity.
        articleRequest?.dispose()
        if (videoPlayer != null) {
            videoPlayer.stop()
        }
    }

    override fun finish() {
        super.finish()
        // Releases the list player when the page finishes; being lazy, this creates it if it was
        // never used.
        videoPlayerListenerUtil?.onDestroy()
    }

    override fun onPlayIcoClick(rootView: View, container: ViewGroup, item: ArticleItem) {
        // Moves the list player into the tapped item's container; clicking that container opens
        // the item through NewsItemClickUtils with the catalog id as parentId.
        videoPlayerListenerUtil.setPlayerContainer(rootView, container, !TextUtils.isEmpty(item.goodsID), View.OnClickListener {
            item.parentId = catalogItem?.catid
            NewsItemClickUtils.OpenItemNewsHandle(this, item.type, item as Parcelable, catalogItem)
        }, item)
        videoPlayerListenerUtil.setVideoDetail(catalogItem?.catid.toString(),item)
        if (videoPlayer != null) {
            videoPlayer.pagePause = true
            videoPlayer.pause()
            // The first switch saves the main article at the main player's position; later
            // switches save the previously tapped item at the list player's position, and the
            // tapped item then becomes lastArticleItem.
            if (lastArticleItem == null) {
                val time = videoPlayer.getcurrentPlayPosition()
                addViewHistory(time, articleItem)
            } else {
                val time = videoPlayerListenerUtil?.getPlayer()?.getcurrentPlayPosition()
                addViewHistory(time!!, lastArticleItem!!)
            }
            lastArticleItem = item
        }
    }

    /**
     * Makes the four action layouts wrap their content with zero weight, so they no longer split
     * the bar's width evenly.
     */
    override fun layoutBottomView(laymeSayShow: Boolean) {
        for (id in intArrayOf(R.id.linear_comment_layout, R.id.linear_like_layout, R.id.linear_collect_layout, R.id.linear_share_layout)) {
            val linearLayout = findViewById<LinearLayout>(id)
            linearLayout.minimumWidth = 0
            val params = linearLayout.layoutParams as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.weight = 0f
            linearLayout.layoutParams = params
        }
    }

    /**
     * Rebuilds the bottom bar in a fixed order: like, comment box, comment, collect, share. Keys
     * absent from the map are skipped, and any view not in this set is left out of the bar.
     */
    override fun orderView() {
        var map = prepareOriginalViewMap()
        bottomBarLayout.removeAllViews()
        val set = LinkedHashSet<String>()
        set.add("good_button")
        set.add("comment_box")
        set.add("comment_button")
        set.add("collection_button")
        set.add("share_button")
        for (s in set) {
            var remove = map.remove(s)
            if (remove != null) {
                bottomBarLayout.addView(remove)
            }
        }
    }

    override fun showBottomBack(show: Boolean) {
        // The bottom back button is hidden whatever show is.
        showView(false, bottomBack)
    }

    override fun showShareWithConfig(show: Boolean) {
        // Share is removed from the bottom bar and offered through the player's own share icon
        // instead.
        showView(false, bottomBarLayout.findViewById(R.id.linear_share_layout))
        videoPlayer.controlBarViewControl.shareIco.visibility = View.VISIBLE
    }

    override fun showCollectWithConfig(show: Boolean) {
        // Collect is always shown here, whatever the config flag is.
        showView(true, bottomBarLayout.findViewById(R.id.linear_collect_layout))

    }

    override fun showCommentButtonWithConfig(show: Boolean) {
        // The comment button is always shown here, whatever the config flag is.
        showView(true, bottomBarLayout.findViewById(R.id.linear_comment_layout))

    }

    override fun showLetMeSayWithConfig(show: Boolean) {
        showView(true, tvLetmeSay)
        // Restyles the "let me say" box: no side margins, text at the start, a rounded background,
        // grey text at dimen12 pixels; the bar layout is then reflowed.
        tvLetmeSay?.run {
            var params = layoutParams
            params = params as LinearLayout.LayoutParams
            params?.run {
                marginStart = 0
                marginEnd = 0
            }
            layoutParams = params
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            background = ContextCompat.getDrawable(this@ShanShiPinVideoVodHorizontalStyleActivity, R.drawable.ssp_say_shape)
            setTextColor(Color.parseColor("#FF999999"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen12))
        }
        layoutBottomView(show)
    }

    override fun onStop() {
        super.onStop()
        // Saves progress for whichever video is current: the main article if no list item was
        // tapped, otherwise the last tapped item, provided the list player exists.
        if (lastArticleItem == null) {
            val time = videoPlayer.getcurrentPlayPosition()
            addViewHistory(time, articleItem)
        } else if (videoPlayerListenerUtil?.getPlayer() != null) {
            val time = videoPlayerListenerUtil?.getPlayer()?.getcurrentPlayPosition()
            addViewHistory(time!!, lastArticleItem!!)
        }
    }

    override fun getBarTextColorIsDefault(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

    override fun showLikeViews(): Boolean {
        return true
    }

}
