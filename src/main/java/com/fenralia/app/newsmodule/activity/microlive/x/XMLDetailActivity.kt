/*
 * Shows the detail page of a live broadcast, building its header and footer from ViewStubs
 * according to the broadcast state. onCreate registers with EventBus, reads the article and
 * catalog from the launching intent, then initBase adds placeholder rows, sizes the header and
 * reads the auto-play flag. initMicroType later picks one of four paths by microState: a pre-start
 * countdown with a calendar reminder, an image-text view, a video view with a camera list, or an
 * ended view. articleItem, microLiveData, the tab fragments, playIndex and the statistics task are
 * shared across these paths. finish and onDestroy undo the EventBus registration, player
 * receivers, timer and adapters.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.iwgang.countdownview.CountdownView
import cn.iwgang.countdownview.DynamicConfig
import com.androidkun.xtablayout.XTabLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.collect.AcquisitionManager
import com.example.sdk.statisticssdk.StatisticsMainInit
import com.jakewharton.rxbinding2.view.RxView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.util.StringSort
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareListener
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ReadDataReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.view.WebViewVideoPlay
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.StyleSetActivity
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.activity.microlive.CalendarReminderUtils
import com.fenralia.app.newsmodule.activity.microlive.ChangeMicroLiveDetailOrderEvent
import com.fenralia.app.newsmodule.activity.microlive.ItemVideoAdapter
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveTableAdaptor
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveWebViewFragment
import com.fenralia.app.newsmodule.fragment.imagetext.MicroImageTextDetailFragment
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.utils.DomainUtil
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface
import com.fenralia.app.newsmodule.utils.ReadsInterfaceUtils
import com.fenralia.app.reslib.analysis.AnalysisUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 微直播
 */
@SuppressLint("CheckResult")
class XMLDetailActivity : StyleSetActivity(), BaseRecyclerAdapter.ItemClickListener {
    /**
     * Identity mark that receiveReadsCount compares against ReadDataReciver.otherData; it is taken
     * from the newest introduce fragment in initFragmentIntroduce.
     */
    var timeStamp: Any? = null
    var imCommentFragment: IMCommentFragment? = null
    /**
     * Its components list and the object itself are handed to every introduce fragment that
     * initFragmentIntroduce creates.
     */
    val mArticleItemReciver = ArticleItemReciver()
    var fragmentIntroduce: MicroImageTextDetailFragment? = null
    var fragmentWebImage: MicroLiveWebViewFragment? = null
    var microLiveData: MicroLiveDetailData? = null
    var microAdapter: ItemVideoAdapter? = null
    var microTabAdaptor: MicroLiveTableAdaptor? = null
    var inited = false
    /**
     * Poster path loaded into the CornerBlurView of the image header and of the pre-start header.
     */
    var imagePath: String? = null
    /**
     * The pending 60-second statistics task; updateStatistics cancels it before scheduling a new
     * one, and onDestroy cancels it for good.
     */
    var task: TimerTask? = null
    var isArticle = false
    /**
     * Start time in epoch milliseconds, set in initMicroLivePre; while it is still 0 the reserve
     * button ignores clicks.
     */
    var startLong: Long = 0

    /**
     * startTime must match "yyyy-MM-dd HH:mm:ss" for the countdown; endTime is shown as-is in the
     * ended header.
     */
    var startTime: String? = null
    var endTime: String? = null

    // 自动播放
    var isAutoPlay: Boolean = false
    /**
     * -1 unless the MICRO_STATE extra is given; 0 selects the pre-start layout, 1 or 3 a live
     * layout, and any other value the ended layout.
     */
    var microState = -1
    var microType: String? = null

    override fun getLayoutResID(): Int {
        return R.layout.x_microlive_detail
    }

    /**
     * Compared with === rather than equals, so only an answer carrying this exact object is
     * counted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveReadsCount(data: ReadDataReciver) {
        if (data.otherData === timeStamp) {
            // A fresh mark that no answer carries makes the reads count once, while this object
            // stays registered, so stopNativeMedia still pauses the player.
            timeStamp = Any()
            if (data.state) {
                AnalysisUtils.readsAnalysis(this, articleItem, data.virtualIncrement)
            } else {
                AnalysisUtils.readsAnalysis(this, articleItem, data.virtualIncrement)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The matching unregister happens in finish or onDestroy, whichever still finds this
        // object registered.
        EventBus.getDefault().register(this)
        // articleItem and catalogItem are filled in here first, so the later steps in initBase can
        // read them.
        initExtrasData()
        initBase()
    }

    private fun initBase() {
        commentDialogFram.isIm = true
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this@XMLDetailActivity)
        // When content_list is "1", three layout_broccoli21 rows are added; otherwise three
        // layout_broccoli22 rows. initMicroType hides the whole broccoliLayout once a real layout
        // is chosen.
        if ("1" == appServerConfigInfo.content_list) {
            for (i in 0..2) {
                // Because the parent passed to inflate is null, the row's own layout_ attributes
                // are not applied, and addView gives it the LinearLayout's default params instead.
                findViewById<LinearLayout>(R.id.broccoliLayout).addView(
                    LayoutInflater.from(this@XMLDetailActivity).inflate(
                        R.layout.layout_broccoli21,
                        null
                    )
                )
            }
        } else {
            for (i in 0..2) {
                findViewById<LinearLayout>(R.id.broccoliLayout).addView(
                    LayoutInflater.from(this@XMLDetailActivity).inflate(
                        R.layout.layout_broccoli22,
                        null
                    )
                )
            }
        }

        setTitleLayoutHeight()

        // Reads the AUTO_PLAY flag from the default MMKV store; it is false when the key was never
        // written.
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false)
        // 进入页面暂停音乐
        if (isAutoPlay) {
            stopAudio()
        }

        // 获取数据
        getData();

        // 采集埋点
        onPageStart()

        showPageTransition()
    }


    /**
     * Sets the header to a 16:9 box based on the first value from getScreenSize; for example 1080
     * gives 1080 * 9 / 16 = 607.5, which toInt truncates to 607. The same call restores the header
     * after full screen ends.
     */
    private fun setTitleLayoutHeight() {
        val headerLayout = findViewById<FrameLayout>(R.id.headerLayout)
        val layoutParams = headerLayout.layoutParams
        layoutParams.height = (Utility.getScreenSize(this)[0] * 9.0f / 16).toInt()
        headerLayout.layoutParams = layoutParams
    }

    /**
     * Two launch routes are handled. A data Uri supplies only articleid, title and cname, so
     * microState stays -1 and the ended layout is chosen later. Otherwise the catalog and article
     * arrive as parcelables along with the state and type.
     */
    private fun initExtrasData() {
        val data = intent.data
        if (data != null) {
            val articleId = data.getQueryParameter("articleid")
            val title = data.getQueryParameter("title")
            val cname = data.getQueryParameter("cname")
            catalogItem = CatalogItem().apply {
                setCatname(cname)
            }
            articleItem = ArticleItem()
            try {
                articleItem.title = title
                // A blank id leaves the default id in place. A non-numeric id makes toLong throw,
                // which the catch swallows; the title has already been set by then.
                if (!TextUtils.isEmpty(articleId)) {
                    articleItem.id = articleId!!.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            catalogItem = intent.getParcelableExtra("catalog")
            articleItem = intent.getParcelableExtra("data")
            microState = intent.getIntExtra("MICRO_STATE", -1)
            microType = intent.getStringExtra("MICRO_TYPE")
        }

        try {
            // On both routes, catalog_type and catid are overwritten from the category and
            // navigate_id extras, and become null when those extras are absent.
            if (catalogItem == null) catalogItem = CatalogItem()
            catalogItem.catalog_type = intent.getStringExtra("category");
            catalogItem.catid = intent.getStringExtra("navigate_id");
            // Fallback when no parcelable article came in: the article is built from flat extras.
            // A missing article_id makes the !! throw after articleItem has already been assigned,
            // so the caught exception leaves an article with no fields set.
            if (articleItem == null) {
                articleItem = ArticleItem()
                articleItem!!.id = intent.getStringExtra("article_id")!!.toLong()
                articleItem.summary = intent.getStringExtra("summary");
                articleItem.title = intent.getStringExtra("title");
                articleItem.url = intent.getStringExtra("url");
                articleItem.isAdvertisement = intent.getIntExtra("isAdvertisement", 0);
                articleItem.isBarrage = intent.getIntExtra("isBarrage", 0);
                articleItem.referSourceID = intent.getStringExtra("ReferSourceID");
                articleItem.isComment = intent.getStringExtra("isComment");
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (articleItem != null) ReadsInterfaceUtils.addReads(this, articleItem)
    }

    /**
     * Returns early when the page is already closing. The dispatch runs 100 ms later on the root
     * view. For example, microState 3 with microType "2" leads to initVideoPlaying, and microState
     * 5 leads to initMicroLiveOver.
     */
    fun initMicroType() {
        if (isDestroyed || isFinish) return

        mRootView.postDelayed(object : Runnable {
            override fun run() {
                when (microState) {
                    0 -> initMicroLivePre()
                    1, 3 -> if ("1" == microType) {
                        // 图文直播
                        initImageType()
                    } else {
                        initVideoPlaying()
                    }

                    else -> initMicroLiveOver()
                }
                // The placeholder rows are hidden whichever branch ran.
                val broccoliLayout = findViewById<LinearLayout>(R.id.broccoliLayout)
                broccoliLayout.visibility = View.GONE
            }
        }, 100)
    }

    /**
     * A ViewStub loses its parent once it is inflated, so a null parent means the pre-start layout
     * is showing and must be hidden before the image layout takes over.
     */
    private fun initImageType() {
        if (findViewById<ViewStub>(R.id.vsHeaderPre).parent == null) {
            findViewById<FrameLayout>(R.id.xmHeaderPreLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsFooterPre).parent == null) {
            findViewById<NestedScrollView>(R.id.xmFooterPreLayout).visibility = View.GONE
        }
        // Inflating a stub that has already been inflated throws, so each stub here can be
        // inflated only once during the activity's life.
        findViewById<ViewStub>(R.id.vsHeaderImage).inflate()
        findViewById<ViewStub>(R.id.vsFooterNor).inflate()
        // The camera strip is not used for image-text broadcasts.
        findViewById<CornerBlurView>(R.id.xmHeaderImagePoster).load(imagePath)
        findViewById<RecyclerView>(R.id.xmFooterNorCamera).visibility = View.GONE
        initTitleView()
        initTabBase()
    }

    /**
     * Hides any pre-start layout, inflates the video header and tab footer, then wires the player,
     * the camera list and the cover image before starting camera 0.
     */
    private fun initVideoPlaying() {
        if (findViewById<ViewStub>(R.id.vsHeaderPre).parent == null) {
            findViewById<FrameLayout>(R.id.xmHeaderPreLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsFooterPre).parent == null) {
            findViewById<NestedScrollView>(R.id.xmFooterPreLayout).visibility = View.GONE
        }
        findViewById<ViewStub>(R.id.vsHeaderVideo).inflate()
        findViewById<ViewStub>(R.id.vsFooterNor).inflate()
        initTabBase()
        val videoPlayer = findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)
        videoPlayer.setSmallBacBtnActivity(this)
        videoPlayer.setOnShareClickListener(object : ShareListener {
            override fun share(share: Boolean) {
                moreClicked()
            }
        })

        videoPlayer.setTimeLabelShowHour(true)
        videoPlayer.hideButtonBack()
        videoPlayer.setSmallView(0)

        // The observer is bound to this activity's lifecycle; any WebViewVideoPlay event pauses
        // the native player so it does not play at the same time as web video.
        LiveEventBus.get("WebViewVideoPlay", WebViewVideoPlay::class.java)
            .observe(this@XMLDetailActivity, object : Observer<WebViewVideoPlay?> {
                override fun onChanged(view: WebViewVideoPlay?) {
                    videoPlayer.pause()
                }
            })

        val xmHeaderVideoPoster = findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster)
        val xmHeaderVideoButton = findViewById<ImageView>(R.id.xmHeaderVideoButton)
        val xmFooterNorCamera = findViewById<RecyclerView>(R.id.xmFooterNorCamera)

        // 点击放大按钮
        xmHeaderVideoButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                xmHeaderVideoPoster.visibility = View.GONE
                xmHeaderVideoButton.visibility = View.GONE
                videoPlayer.resume_button_playstatus()
                videoPlayer.centerBigPlayClick()
            }
        })

        // 播放页面底部列表的适配器
        microAdapter = ItemVideoAdapter(this@XMLDetailActivity, videoPlayer)
        microAdapter?.itemClickListener = this@XMLDetailActivity
        val linearLayoutManager = LinearLayoutManager(this@XMLDetailActivity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        xmFooterNorCamera.layoutManager = linearLayoutManager
        xmFooterNorCamera.adapter = microAdapter
        // The strip stays hidden until the data shows at least two cameras.
        xmFooterNorCamera.visibility = View.GONE

        // Full screen stays off until onPrepared turns it on, so there is no full-screen switch
        // before any media is ready.
        videoPlayer.toggleFullScreenEnable(false)
        videoPlayer.setTopControlViewVisible(View.GONE)
        videoPlayer.setvideoQualityTitleViseble(View.GONE)

        videoPlayer.setOnPlayerListener(object : VideoPlayerListenerImpl() {
            override fun onPrepared(currentMediaIndex: Int) {
                super.onPrepared(currentMediaIndex)
                // 播放视频暂停音乐
                stopAudio()
                videoPlayer.toggleFullScreenEnable(true)
            }

            // When playback ends, the poster and play button come back so the user can start
            // again.
            override fun oncomplete(currentMediaIndex: Int) {
                super.oncomplete(currentMediaIndex)
                xmHeaderVideoPoster.visibility = View.VISIBLE
                xmHeaderVideoButton.visibility = View.VISIBLE
            }

            override fun onResume(currentMediaIndex: Int) {
                super.onResume(currentMediaIndex)
                // 播放视频暂停音乐
                stopAudio()
            }

            // Full screen stretches the header to the whole height and hides the footer and bottom
            // bar; leaving full screen restores the 16:9 height and shows them again.
            override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
                val headerLayout = findViewById<FrameLayout>(R.id.headerLayout)
                val footerLayout = findViewById<FrameLayout>(R.id.footerLayout)
                if (isFullScreen) {
                    val layoutParams = headerLayout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    headerLayout.layoutParams = layoutParams
                    footerLayout.visibility = View.GONE
                    bottomBarLayout.visibility = View.GONE
                } else {
                    setTitleLayoutHeight()
                    footerLayout.visibility = View.VISIBLE
                    bottomBarLayout.visibility = View.VISIBLE
                }
            }
        })

        if (articleItem != null) {
            videoPlayer.showVideoTitleInfo(articleItem.title)
        }

        // 有自定义样式图片时用第一张作封面
        var logo: String = articleItem.logo;
        articleItem?.let {
            it.cmsCustomStyle?.let {
                if (it.imgPath != null && !it.imgPath.isEmpty()) {
                    logo = it.imgPath.get(0);
                }
            }
        }

        xmHeaderVideoPoster.load(logo);

        // Without livesType3 entries the method stops here, so only the cover is shown and no
        // camera is loaded.
        val lives = microLiveData?.data?.meta?.livesType3?.takeIf { it.isNotEmpty() } ?: return

        if (!isAutoPlay) videoPlayer.data = 0
        microAdapter?.data?.clear()
        microAdapter?.data?.addAll(lives)
        microAdapter?.notifyDataSetChanged()

        // For example, a single camera keeps the strip hidden but is still played through the call
        // below.
        if (microAdapter!!.itemCount >= 2) {
            xmFooterNorCamera.visibility = View.VISIBLE
        } else {
            xmFooterNorCamera.visibility = View.GONE
        }
        // Loads the first camera; playIndex starts at -1, so the duplicate-click guard lets index
        // 0 through. change is false, so the poster stays visible unless auto-play is on.
        onItemClick(0, false, microAdapter)
    }

    /**
     * Builds the pre-start layout, with a countdown to startTime, a reserve button and the
     * introduce fragment.
     */
    private fun initMicroLivePre() {
        findViewById<ViewStub>(R.id.vsHeaderPre).inflate()
        findViewById<ViewStub>(R.id.vsFooterPre).inflate()
        initTitleView()

        findViewById<CornerBlurView>(R.id.xmHeaderPrePoster).load(imagePath, true)

        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // 填充界面
        val dynamicConfig = DynamicConfig.Builder()
            .setShowHour(true) //显示小时
            .setShowMinute(true) //显示分钟
            .setShowSecond(true) //显示秒
            .setShowMillisecond(false) //毫秒
            .setTimeTextBold(true) //是否黑体显示
            .setSuffixGravity(2) //倒计时单位的显示位置
            .setSuffixHour("小时").setSuffixMinute("分").setSuffixSecond("秒") //单位
            .setSuffixTextColor(Color.parseColor("#333333"))
            .setTimeTextColor(DefaultBgUtil.getTintColor(this@XMLDetailActivity)).build()
        val xmFooterPreCountDown = findViewById<CountdownView>(R.id.xmFooterPreCountDown)
        xmFooterPreCountDown.dynamicShow(dynamicConfig)
        try {
            // For example, a start of 10:00:00 read at 09:58:30 gives 90000 ms. If parsing fails,
            // the countdown runs for 60 s instead and startLong is set to one minute from now, so
            // reserving still works.
            val date = format.parse(startTime!!)
            startLong = date!!.time
            val milliSeconds = startLong - System.currentTimeMillis()
            xmFooterPreCountDown.start(milliSeconds)
        } catch (e: ParseException) {
            e.printStackTrace()
            startLong = System.currentTimeMillis() + 60 * 1000
            xmFooterPreCountDown.start(60 * 1000.toLong())
        }

        // The flag CLIVE_ plus the article id is written by addCalendarEvent, so a broadcast
        // reserved earlier shows as already reserved.
        val clive =
            MMKV.defaultMMKV().getBoolean("CLIVE_" + articleItem.id, false)
        setPreButtonStyle(clive)


        initFragmentIntroduce()

        // The commit runs at once and does not throw if the state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.xmFooterPreContainer, fragmentIntroduce!!)
            .commitNowAllowingStateLoss()
    }

    /**
     * Hides any image or video header that has already been inflated, shows the ended header with
     * endTime and a blurred logo, and falls back to the default drawable if the image fails to
     * load.
     */
    private fun initMicroLiveOver() {
        if (findViewById<ViewStub>(R.id.vsHeaderImage).parent == null) {
            findViewById<FrameLayout>(R.id.xmHeaderImageLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsHeaderVideo).parent == null) {
            findViewById<FrameLayout>(R.id.xmHeaderVideoLayout).visibility = View.GONE
        }
        findViewById<ViewStub>(R.id.vsHeaderOver).inflate()
        findViewById<TextView>(R.id.xmHeaderOverTime).text = endTime
        val defaultImg = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        val options = RequestOptions().transform(BlurTransformation(this, 30, 1))
            .error(defaultImg)
        Glide.with(this)
            .load(articleItem.logo)
            .apply(options)
            .into(findViewById<ImageView>(R.id.xmHeaderOverPoster))

        initTitleView()

        // The footer is inflated and its tabs set up only if an earlier state has not done so
        // already.
        if (findViewById<ViewStub>(R.id.vsFooterNor).parent != null) {
            findViewById<ViewStub>(R.id.vsFooterNor).inflate()
            initTabBase()
        }
        findViewById<RecyclerView>(R.id.xmFooterNorCamera).visibility = View.GONE

        // After 600 ms a click on the order button goes through the RxView subscription from
        // initTabBase, which toggles the order and calls changeOrder(true).
        mRootView.postDelayed(object :Runnable{
            override fun run() {
                findViewById<ImageView>(R.id.xmFooterNorOrder).performClick()
            }
        },600);
    }

    /**
     * Builds the footer tabs. Pages are added in the order introduce (only when microType is not
     * "1"), comment, web. Each title is stored under the key titile.size(), so the titles are
     * numbered in the same order and title i matches page i.
     */
    private fun initTabBase() {
        val fragmentList = ArrayList<Fragment>()
        if (microType != "1") {
            initFragmentIntroduce()
            fragmentIntroduce!!.let {
                fragmentList.add(it)
            }
        }

        imCommentFragment = IMCommentFragment()
        val bundle = Bundle()
        bundle.putString("ARTICLE_TITLE", articleItem.title)
        // The chat room id is the MD5 of tenantid, app_id and the article id joined together, so
        // every viewer of one article on the same tenant and app shares a room.
        bundle.putString(
            "ROOM_ID", StringSort.MD5Convert(
                this@XMLDetailActivity.resources.getString(R.string.tenantid) + resources.getString(
                    R.string.app_id
                ) + articleItem.id
            )
        )
        imCommentFragment?.arguments = bundle
        imCommentFragment!!.let {
            fragmentList.add(it)
        }

        initFragmentWebImage()
        fragmentWebImage!!.let {
            fragmentList.add(it)
        }
        microTabAdaptor = MicroLiveTableAdaptor(supportFragmentManager, fragmentList)
        microTabAdaptor?.let {
            if (microType != "1")
                it.titile.put(it.titile.size(), resources.getString(R.string.jianjie))
            it.titile.put(it.titile.size(), resources.getString(R.string.micro_comment))
            it.titile.put(it.titile.size(), resources.getString(R.string.micro_tuwenzhibo))
        }
        val xmFooterNorOrder = findViewById<ImageView>(R.id.xmFooterNorOrder)
        // throttleFirst lets one click through and drops further clicks for the next 800 ms.
        RxView.clicks(xmFooterNorOrder)
            .throttleFirst(800, TimeUnit.MILLISECONDS)
            .subscribe(object :Consumer<Any>{
                override fun accept(o: Any?) {
                    xmFooterNorOrder.isSelected = !xmFooterNorOrder.isSelected
                    changeOrder(true)
                }

            })
        val xmFooterNorPager = findViewById<ViewPager>(R.id.xmFooterNorPager)
        // A limit equal to the page count keeps every tab's fragment alive when switching tabs.
        xmFooterNorPager.offscreenPageLimit = fragmentList.size
        xmFooterNorPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The order button appears only on the last page, which is the web page.
            override fun onPageSelected(position: Int) {
                if (position == microTabAdaptor!!.list.size - 1) {
                    xmFooterNorOrder.visibility = View.VISIBLE
                }else {
                    xmFooterNorOrder.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        xmFooterNorPager.adapter = microTabAdaptor
        val xmFooterNorTab = findViewById<XTabLayout>(R.id.xmFooterNorTab)
        xmFooterNorTab.setupWithViewPager(xmFooterNorPager)
        xmFooterNorTab.setTabTextColors(
            resources.getColor(R.color.appfac_microlive_jinan),
            DefaultBgUtil.getTintColor(this@XMLDetailActivity)
        )
        xmFooterNorTab.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this@XMLDetailActivity))
        // With the introduce tab present, index 1 is the comment tab; without it, the comment tab
        // is already at index 0.
        if (microType != "1")
            xmFooterNorPager.currentItem = 1

    }


    /**
     * The order is 1 when the button is selected and 0 otherwise. In web view mode the order is
     * passed to the page by JavaScript, but only when changeWebView is true. In other modes an
     * event is posted whose data is order xor 1, so 0 gives true and 1 gives false.
     */
    private fun changeOrder(changeWebView: Boolean) {
        val order = if (findViewById<ImageView>(R.id.xmFooterNorOrder).isSelected) 1 else 0
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this@XMLDetailActivity).open_micro_webview == 1) {
            if (changeWebView) {
                fragmentWebImage?.callOrderJS(order)
            }
        } else {
            var changeMicroLiveOrderEvent = ChangeMicroLiveDetailOrderEvent()
            changeMicroLiveOrderEvent.data = (order xor 1) != 0
            EventBus.getDefault().post(changeMicroLiveOrderEvent)
        }
    }

    /**
     * Creates a new fragment on every call and takes its timeStamp, so only reads answers tagged
     * for the latest fragment are counted.
     */
    private fun initFragmentIntroduce() {
        //集成组件数据
        fragmentIntroduce = MicroImageTextDetailFragment()
        timeStamp = fragmentIntroduce?.timeStamp
        val bundle = Bundle()
        bundle.putBoolean("FROM_MICROLIVE", true)
        bundle.putParcelable("data", articleItem)
        bundle.putParcelable("catalog", catalogItem)
        bundle.putParcelableArrayList("COMPONENT_LIST", mArticleItemReciver.components)
        fragmentIntroduce?.arguments = bundle
        fragmentIntroduce?.setData(mArticleItemReciver)
    }

    /**
     * The fragment gets webview_content from microLiveData, or empty content when that data is
     * absent.
     */
    private fun initFragmentWebImage() {
        val web_content = microLiveData?.data?.webview_content ?: ""
        fragmentWebImage = MicroLiveWebViewFragment(web_content)
        val bundle = Bundle()
        bundle.putParcelable("data", articleItem)
        fragmentWebImage!!.arguments = bundle
    }

    /**
     * Tints the back arrow white for the dark header. Back calls finish, and more opens the same
     * moreClicked action as the player's share button.
     */
    private fun initTitleView() {
        findViewById<TextView>(R.id.xmHeaderTitle).text = articleItem.title
        val xmHeaderBack = findViewById<ImageView>(R.id.xmHeaderBack)
        xmHeaderBack.setImageDrawable(
            Utility.tintDrawable(
                Color.WHITE,
                ContextCompat.getDrawable(this, R.drawable.public_top_black_back)
            )
        )
        xmHeaderBack.setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.xmHeaderMore).setOnClickListener {
            moreClicked()
        }
    }

    /**
     * Expects the button background to be a GradientDrawable and recolours it. A reserved button
     * turns grey and loses its click listener. An unreserved one uses the tint colour and only
     * acts once startLong is non-zero.
     */
    private fun setPreButtonStyle(preOrdered: Boolean) {
        val xmFooterPreMake = findViewById<TextView>(R.id.xmFooterPreMake)
        val gradientDrawable = xmFooterPreMake.background as GradientDrawable
        if (preOrdered) {
            xmFooterPreMake.text = "已预约"
            gradientDrawable.setColor(Color.parseColor("#BFC6D8"))
            xmFooterPreMake.setOnClickListener(null)
        } else {
            xmFooterPreMake.text = "立即预约"
            gradientDrawable.setColor(DefaultBgUtil.getTintColor(this@XMLDetailActivity))
            xmFooterPreMake.setOnClickListener {
                if (startLong != 0L) {
                    if (hasReadWritePermission()) {
                        addCalendarEvent()
                    } else {
                        val permissionCal = arrayOf(
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR
                        )
                        // Request code 1010 is matched in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this@XMLDetailActivity, permissionCal, 1010)
                    }
                }
            }
        }
        xmFooterPreMake.background = gradientDrawable
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1010: 日历权限请求
        if (requestCode == 1010) {
            // Checks the permissions again instead of reading grantResults; if either is denied,
            // nothing happens and the button stays clickable.
            if (hasReadWritePermission()) {
                addCalendarEvent()
            }
        }
    }

    /**
     * 判断是否有日历读写权限
     */
    private fun hasReadWritePermission(): Boolean {
        // Both calendar permissions must be granted; read access alone is not enough.
        val r =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
        val w =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
        return r == PackageManager.PERMISSION_GRANTED && w == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Adds a reminder at startLong, then saves the per-article CLIVE_ flag and greys the button,
     * so the reservation holds across visits.
     */
    private fun addCalendarEvent() {
        CalendarReminderUtils.addCalendarEvent(
            this@XMLDetailActivity,
            "预约直播",
            articleItem!!.title,
            startLong,
            0
        )

        MMKV.defaultMMKV().encode("CLIVE_" + articleItem!!.id, true)

        setPreButtonStyle(true)
    }

    /**
     * -1 means no camera has been played yet, so the first onItemClick call always passes the
     * guard.
     */
    var playIndex = -1
    /**
     * Loads one camera into the player. Playback starts on its own when change or isAutoPlay is
     * true. The player's media list is replaced with a single standard-quality line made from the
     * camera's videopath, and an empty path hides the centre play button.
     */
    override fun onItemClick(position: Int, change: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        // 不重复点击
        if (position == playIndex) return
        playIndex = position
        val camera = microAdapter?.getItem(position)
        val xmHeaderVideoPlayer = findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)
        xmHeaderVideoPlayer.setErrorViewVisible(View.GONE)
        xmHeaderVideoPlayer.stop()
        xmHeaderVideoPlayer.setvideoQualityTitleViseble(View.GONE)
        xmHeaderVideoPlayer.setAutoPlay(change || isAutoPlay)

        val mvo = VideoPlayObj()
        mvo.setTitle(camera?.content)
        val objItem = VideoPlayObj.VideoLineItem()
        objItem.address = camera?.videopath
        objItem.quality = resources.getString(R.string.standard_quility)
        mvo.mediaItem.add(objItem)
        xmHeaderVideoPlayer.mediaObjs.clear()
        xmHeaderVideoPlayer.addMediaObjs(mvo)

        xmHeaderVideoPlayer.setTopControlViewVisible(View.VISIBLE)
        xmHeaderVideoPlayer.showVideoTitle()

        xmHeaderVideoPlayer.setPoster(
            camera?.imagepath,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
        )
        if (TextUtils.isEmpty(camera?.videopath))
            xmHeaderVideoPlayer.showPlayCenterButton(false)
        else
            xmHeaderVideoPlayer.showPlayCenterButton(true)

        val xmHeaderVideoPoster = findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster)
        val xmHeaderVideoButton = findViewById<ImageView>(R.id.xmHeaderVideoButton)
        // On a silent first load the poster covers the player; after a switch or with auto-play
        // on, it is removed and the loading view is shown instead.
        if (!isAutoPlay && !change) {
            xmHeaderVideoPoster.visibility = View.VISIBLE
            xmHeaderVideoButton.visibility = View.VISIBLE
        } else {
            xmHeaderVideoPoster.visibility = View.GONE
            xmHeaderVideoButton.visibility = View.GONE
            xmHeaderVideoPlayer.resume_button_playstatus()
            xmHeaderVideoPlayer.showLoadingView()
        }
        // mediaItem already holds objItem at this point, so the video plays and statistics
        // reporting starts or restarts.
        if (mvo.mediaItem.size > 0) {
            xmHeaderVideoPlayer.playVideobj(0)
            // 上传播放区间时间
            updateStatistics()
        }
        xmHeaderVideoPlayer.data = position
        // 500 ms later the web tab's page is told to stop its own media, so it does not play
        // alongside the native player.
        mRootView.postDelayed(object :Runnable{
            override fun run() {
                var wv=fragmentWebImage?.webview;
                if(wv!=null)
                    wv.loadUrl("javascript:stopH5MediaPlay()");
            }
        },500)
    }

    private fun updateStatistics() {
        // Runs on a Timer thread and reschedules itself, so a report of 60 seconds goes out every
        // minute until the task is cancelled. A new chain (a camera switch) cancels the one before.
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                // Each report sends the user's mobile, the article id and title, and a fixed
                // 60-second interval.
                StatisticsMainInit.livePlay(
                    UserInfo.getUserInfo(this@XMLDetailActivity).mobile,
                    articleItem!!.id.toString(),
                    articleItem!!.title,
                    60
                )
                // 每隔60秒上传一次
                updateStatistics()
            }
        }
        Timer().schedule(task, 60 * 1000L)
    }

    /**
     * Pauses the native player when the web page asks for it. The null check covers layouts with
     * no video header inflated, where the lookup finds no player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopNativeMedia(event: MJavaScriptInterface.H5CallStopNativeMedia?) {
        val xmHeaderVideoPlayer = findViewById<VideoPlayer?>(R.id.xmHeaderVideoPlayer)
        if (xmHeaderVideoPlayer != null && !isDestroyed) {
            xmHeaderVideoPlayer.pause()
        }
    }

    /**
     * readEnter here and readExit in onStop bracket each period during which the page is visible.
     */
    override fun onStart() {
        super.onStart()
        if (articleItem != null) {
            AcquisitionManager.getInstance().readEnter(
                UserInfo.getUserInfo(this@XMLDetailActivity),
                articleItem!!.id.toString() + "",
                DomainUtil.getDomain(articleItem!!.url),
                articleItem!!.url,
                articleItem!!.title,
                articleItem!!.content
            )
        }
    }

    override fun onStop() {
        super.onStop()
        if (articleItem != null) {
            AcquisitionManager.getInstance().readExit(
                UserInfo.getUserInfo(this@XMLDetailActivity),
                articleItem!!.id.toString() + "",
                DomainUtil.getDomain(articleItem!!.url),
                articleItem!!.url,
                articleItem!!.title,
                articleItem!!.content
            )
        }
    }

    /**
     * Stops the player, drops its receivers and leaves the EventBus as soon as the page starts
     * closing, before onDestroy runs.
     */
    override fun finish() {
        super.finish()
        fragmentIntroduce?.clearWebView()
        findViewById<VideoPlayer?>(R.id.xmHeaderVideoPlayer)?.stop()
        findViewById<VideoPlayer?>(R.id.xmHeaderVideoPlayer)?.onUnregisterReceiver()
        if (EventBus.getDefault().isRegistered(this@XMLDetailActivity)) {
            EventBus.getDefault().unregister(this@XMLDetailActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any further minute reports.
        if (task != null) task!!.cancel()
        // An activity the system destroys without finishing it leaves the EventBus here.
        if (EventBus.getDefault().isRegistered(this@XMLDetailActivity)) {
            EventBus.getDefault().unregister(this@XMLDetailActivity)
        }
        // The countdown exists only if the pre-start layout was inflated.
        findViewById<CountdownView?>(R.id.xmFooterPreCountDown)?.stop()
        microTabAdaptor?.removeAllItem()
        microAdapter?.data?.clear()
        microAdapter?.data = null
        microAdapter = null
    }

    /**
     * Sets pagePause and pauses the player; onResume only clears pagePause, so playback does not
     * start again on its own.
     */
    override fun onPause() {
        super.onPause()
        findViewById<VideoPlayer?>(R.id.xmHeaderVideoPlayer)?.pagePause = true
        findViewById<VideoPlayer?>(R.id.xmHeaderVideoPlayer)?.pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoPlayer?>(R.id.xmHeaderVideoPlayer)?.pagePause = false
    }

    /**
     * While in full screen, Back only leaves full screen; a second press closes the page.
     */
    override fun onBackPressed() {
        val xmHeaderVideoPlayer = findViewById<VideoPlayer?>(R.id.xmHeaderVideoPlayer)
        if (xmHeaderVideoPlayer != null && xmHeaderVideoPlayer.isFullScreen) {
            xmHeaderVideoPlayer.toggleFullScreen()
            return
        }
        super.onBackPressed()
    }

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

    /**
     * With isIm set in initBase, submitted text goes to the chat fragment as a message after the
     * input dialog closes.
     */
    override fun onComment(content: String, beReplayUserName: String?, beReplayUserId: String?) {
        commentDialogFram.dismiss()
        imCommentFragment?.setMessage(content)
    }
}
