/*
 * Plays a vertically paged feed of ArticleItem videos, one page per screen, and shows each item's
 * title, summary, like and comment counts and its author's follow state. A single VideoView and
 * TikTokController are built once and moved into whichever ViewPager page becomes current.
 * Selecting a page calls startPlay, which resolves the URL asynchronously and then sets mCurPos,
 * and setVideoInfo, which refreshes the overlay and requests details, like status and read
 * statistics. When the current position nears the end of mVideoList, the next page of articles is
 * requested, and success appends it, trimmed to limitVideoCount when a cap was given. Follow
 * changes travel over LiveEventBus channels keyed by author id and come back through onChanged.
 */
package com.torvarex.project.shanshipin.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.torvarex.project.shanshipin.listadpter.TiktokAdapter
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokController
import com.torvarex.project.shanshipin.utils.tiktok.TikTokRenderViewFactory
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TimeProgressListener
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack
import com.torvarex.project.shanshipin.utils.tiktok.VerticalViewPager
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L
import com.google.android.graphics.SelectStateDrawable
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.interfaces.ICommentObj
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentDialogFragment
import com.fenralia.app.newsmodule.utils.BehaviorInvoker
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import com.tencent.mm.opensdk.utils.Log
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.ILanmeLorAttention

/**
 * Acts as its own callback for three flows: page results from NewsListDataInvoker (success and
 * fault), like results from NewsLikePresenter (ILikesNumUpdate), and SpiderAttention events from
 * LiveEventBus (Observer).
 */
class TikTokActivity : HandleDataCollectActivity(), DataInvokeCallBack<ArticleListData>,ILikesNumUpdate, Observer<SpiderAttention> {
    override fun getLayoutResID(): Int {
        return R.layout.xxqa_activity_douhuier_2
    }

    /**
     * Builds the shared player, which loops the current clip. The render view factory's callback
     * receives the video's width and height, and it turns the 0x0 layout that startPlay sets into
     * full width, content height and vertical centring.
     */
    private fun initVideoView() {
        mVideoView = VideoView(this)
        mVideoView.setLooping(true)
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create { videoWidth, videoHeight ->
            val layoutParams = mVideoView.layoutParams
            if (layoutParams!=null){
                val params =  layoutParams as FrameLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.CENTER_VERTICAL
                mVideoView.layoutParams = layoutParams
            }

        })
        mController = TikTokController(this)
        // The controller reports duration and position, and both go straight into the seek bar, so
        // its max and progress use the same units that seekTo later receives.
        mController.timeProgressListener = object :TimeProgressListener{
            override fun onTimeProgress(duration: Int, position: Int) {
                findViewById<SeekBar>(R.id.seekbar)?.max = duration
                findViewById<SeekBar>(R.id.seekbar)?.progress = position

            }
        }
        mVideoView.addOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }
            override fun onPlayStateChanged(playState: Int) {
                Log.e("wywwy",""+playState)
                // 7: buffered
                if (VideoView.STATE_PLAYING==playState || 7==playState){
                    mController.startProgress()
                }else
                {
                    mController.stopProgress()
                }
                when(playState){
                    VideoView.STATE_IDLE ->{
                        // thumb is the first-frame view of the page that startPlay last attached
                        // to; showing it while idle covers the empty player.
                        thumb.visibility = View.VISIBLE

                    }
                    VideoView.STATE_PLAYING ->{
                        thumb.visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_isplay).setImageResource(R.drawable.icon_playing)
                        // The playing icon flashes for 100 ms and is then cleared with resource 0,
                        // while the paused icon stays until the state changes again.
                        android.os.Handler().postDelayed({
                            findViewById<ImageView>(R.id.iv_isplay).setImageResource(0)
                        },100)
                    }
                    VideoView.STATE_PAUSED ->{
                        findViewById<ImageView>(R.id.iv_isplay).setImageResource(R.drawable.icon_stop)
                    }

                }
            }
        })
        mVideoView.setVideoController(mController)
    }

    /**
     * Fills mVideoList from the intent, wires the adapter and the page listener, and posts the
     * first startPlay so that it runs after the pager has laid out its children.
     */
    private fun initViewPager() {

        mPreloadManager = PreloadManager.getInstance(this)
        // Keeps four pages on each side of the current one attached, which matters because
        // startPlay can only find a position among the pager's live children.
        findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4
        val intent = intent
        val parcelableArrayListExtra =
                intent.getParcelableArrayListExtra<ArticleItem>(Intent.ACTION_ATTACH_DATA)

        if (parcelableArrayListExtra!=null){
            mVideoList.clear()
            mVideoList.addAll(parcelableArrayListExtra)
        }

        // A nonzero cap counts on top of the items passed in. For example, a cap of 10 with 5
        // incoming items becomes 15, and success later fills the list only up to that total. A cap
        // of 0 means no limit.
        if (limitVideoCount!=0){
            limitVideoCount += mVideoList.count();
        }

        mTiktokAdapter = TiktokAdapter(this@TikTokActivity, mVideoList)
        findViewById<VerticalViewPager>(R.id.mViewPager).adapter = mTiktokAdapter
        findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos
        findViewById<VerticalViewPager>(R.id.mViewPager).post { startPlay(mCurPos) }
        findViewById<VerticalViewPager>(R.id.mViewPager).setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // mCurItem is the page where the current drag began, and mIsReverseScroll records
            // whether the user is moving toward earlier positions; both are passed to the preload
            // manager.
            private var mCurItem = 0
            private var mIsReverseScroll = false
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Offsets reported for the starting page say nothing about direction, so the flag
                // is updated only once the reported position differs from it.
                if (position == mCurItem) {
                    return
                }
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selecting the page that is already current does nothing, so the playing clip is
                // not restarted.
                if (position==mCurPos){
                    return
                }
                startPlay(position)
                setVideoInfo()
                Log.e("YYYYYY","onPageSelected")
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                Log.e("YYYYYY","onPageScrollStateChanged $state")
                // Captures the start page at each drag so that onPageScrolled compares against it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                }
                // Preloading is paused for the whole drag and settle and resumed once the pager is
                // idle, around the current position and in the last scroll direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                }
            }
        })
    }

    /**
     * Detaches a view only when its parent is a FrameLayout; for a null view or any other parent,
     * nothing happens. A View can have only one parent, so the shared player must leave its old
     * page before startPlay adds it to another container.
     */
    private fun removeViewFormParent(v: View?) {
        if (v == null) {
            return
        }
        val parent = v.parent
        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }

    /**
     * 开始播放
     * @param position 列表位置
     */
    private fun startPlay(position: Int) {
        //以下代码实现了从预加载缓存中读取视频地址并播放
        val childCount = findViewById<VerticalViewPager>(R.id.mViewPager).childCount
        var i = 0
        // Scans the pager's attached children, not the adapter, for the holder whose mPosition
        // matches. If that page is not attached, nothing plays and mCurPos is unchanged. Each
        // child's tag must be a TiktokAdapter.ViewHolder or the cast throws.
        while (i < childCount) {
            val itemView = findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(i)
            val viewHolder = itemView.tag as TiktokAdapter.ViewHolder
            if (viewHolder.mPosition == position) {
                // The one player is released and detached first, so the previous page stops and
                // loses its video before the new URL is resolved.
                mVideoView.release()
                removeViewFormParent(mVideoView)
                val articleItem = mVideoList[position]

                // optVideoInfo hands back the final address through a callback; everything that
                // follows, including the mCurPos update, happens only when onFinalUrl fires.
                TikTokUtils.optVideoInfo(this,articleItem,object :UrlCallBack{
                    override fun onFinalUrl(url: String) {
                        thumb = viewHolder.mThumb
                        // getPlayUrl turns the resolved address into the URL the player actually
                        // opens.
                        val playUrl = mPreloadManager!!.getPlayUrl(url)
                        L.i("startPlay: position: $position  url: $playUrl")
                        mVideoView.setUrl(playUrl)
                        // The page's TikTokView becomes a control component of the shared
                        // controller, so it follows this player's state.
                        mController.addControlComponent(viewHolder.mTikTokView, true)
                        // Index 1 places the player just above the container's first child in
                        // FrameLayout drawing order.
                        viewHolder.mPlayerContainer.addView(mVideoView, 1)

                        val layoutParams = mVideoView.layoutParams
                        if (layoutParams!=null){
                            val params =  layoutParams as FrameLayout.LayoutParams
                            // A zero size keeps the player invisible until the render factory
                            // callback in initVideoView resizes it from the video's dimensions.
                            layoutParams.height = 0
                            layoutParams.width = 0
                            params.gravity = Gravity.CENTER_VERTICAL
                            mVideoView.layoutParams = layoutParams
                        }
                        mVideoView.start()
                        mCurPos = position
                    }
                })

                // Only the first matching child is used.
                break
            }
            i++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent carries custom values under standard Intent key constants, the same keys that
        // startActivity in the companion writes. Page index and start position default to -1 when
        // absent.
        navigateId = intent.getStringExtra(Intent.EXTRA_ASSIST_UID)
        pageIndex = intent.getIntExtra(Intent.EXTRA_INDEX,-1)
        mCurPos = intent.getIntExtra(Intent.EXTRA_UID, -1)
        limitVideoCount = intent.getIntExtra("limitVideoCount",0);

        // The normal and selected like drawables are combined with the tint colour into one
        // SelectStateDrawable; the like handlers switch between them by toggling
        // likeImage.isSelected.
        val like= ContextCompat.getDrawable(this,R.drawable.douhuier_like_normal)!!
        val liked= ContextCompat.getDrawable(this,R.drawable.douhuier_like_select)!!
        val color = DefaultBgUtil.getTintColor(this);
        val drawable = SelectStateDrawable(like,liked,color)

        findViewById<ImageView>(R.id.likeImage)?.setImageDrawable(drawable)
        // The presenter has to exist before setVideoInfo runs, because setVideoInfo dereferences
        // it with !!.
        newsLikePresenter = NewsLikePresenter(this, this);
        initVideoView()
        StatusBarUtil.setDarkMode(this)
        initViewPager()

        findViewById<View>(R.id.image_top_back)?.setOnClickListener { finish() }

        // An empty navigateId turns paging off, so preloadNextPageData never requests more. A null
        // id leaves haveMore true.
        if (navigateId != null && navigateId!!.isEmpty()){
            haveMore = false
        }

        // Opens the comment sheet for the current article with its comment icon hidden. The video
        // is paused while the sheet is open and resumed when it closes. Nothing happens while
        // articleItem is null.
        findViewById<ImageView>(R.id.comment).setOnClickListener {


            //评论图标
            if (articleItem != null) {

                val commentDialogFragment = XCommentDialogFragment()
                val bundle = Bundle()
                bundle.putParcelable("data", articleItem!!)
                bundle.putBoolean("HIDE_COMMENT_ICO", true)
                // The "type" extra defaults to 1 when the caller gave none.
                bundle.putInt("type", intent.getIntExtra("type", 1));
                commentDialogFragment.setArguments(bundle)
                commentDialogFragment.show(supportFragmentManager, "bottom")

                mVideoView.pause()
                commentDialogFragment.setOnFragmentCloseCallBack {
                    mVideoView.resume()
                }
            }


        }

        val letmesayRootContainer = findViewById<LinearLayout>(R.id.letmesayRootContainer);
        val letMeSay = findViewById<TextView>(R.id.letmeSay);
        letMeSay.setTextColor(Color.parseColor("#6F95F7"))
        letMeSay.setBackgroundResource(R.drawable.edtextbiankuang_transparent_audio);

        // Tapping the input row opens commentDialogFram on mRootView for the same article, with
        // the same pause-while-open behaviour.
        letmesayRootContainer?.setOnClickListener {
            commentDialogFram.articleItem = articleItem as ICommentObj?;
            commentDialogFram.show(mRootView);
            mVideoView.pause()
            commentDialogFram.setOnDismissListener {
                mVideoView.resume()
            }
        }


        dataInvoker = NewsListDataInvoker(this);
        // Detail responses can arrive after the user has paged on. The id check decides whether to
        // refresh the visible counters or only to patch the matching entry in mVideoList.
        newsDetailDataInvoker = NewsDetailInvoker(object :DataInvokeCallBack<ArticleItemReciver>{
            override fun success(data: ArticleItemReciver?) {
                if (data != null && data.articleItem != null) {
                    val item = data.articleItem;
                    if(item.id == articleItem.id) {
                        articleItem.supportCount = item.supportCount;
                        // A count of zero or less shows the text label instead of a number;
                        // likewise, a comment count formatted as "0" shows its text label.
                        if (item.supportCount <= 0) {
                            findViewById<TextView>(R.id.likeCount)?.setText("赞")
                        } else {
                            findViewById<TextView>(R.id.likeCount)?.setText("${item.supportCount}");
                        }

                        findViewById<TextView>(R.id.commentCount)?.text = if ("0" == item.commentCount_format) "评论" else item.commentCount_format;

                    }else{
                        for (videoItem in mVideoList){
                            if (videoItem.id == item.id) {
                                videoItem.supportCount = item.supportCount;
                            }
                        }
                    }
                }
            }

            override fun fault(data: Any?) {

            }
        });

        // The seek bar, share buttons and onPageStart are wired only when the start position
        // points inside the list. They are skipped for -1 (no position in the intent) or a
        // position equal to the list size.
        if (mCurPos>=0 && mCurPos != mVideoList.size){
            setVideoInfo()

            findViewById<SeekBar>(R.id.seekbar)?.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
                // progress starts at -1 and is reset to -1 when a drag starts, so lifting the
                // finger seeks to the last value reported since then. A value of 0 never seeks.
                var progress = -1;

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    this.progress = progress;
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    this.progress = -1;
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (this.progress > 0) {
                        mVideoView.seekTo(this.progress.toLong())
                    }
                }
            });

        // Both buttons share the item at mCurPos, with a blank CatalogItem and the window's root
        // view as the anchor.
        findViewById<LinearLayout>(R.id.share)?.setOnClickListener { ShareGridPopUtils.show(this@TikTokActivity,mVideoList[mCurPos],CatalogItem(),true,false,window.decorView.rootView) }
        findViewById<ImageView>(R.id.topMore)?.setOnClickListener { ShareGridPopUtils.show(this@TikTokActivity,mVideoList[mCurPos],CatalogItem(),true,false,window.decorView.rootView) }

            onPageStart()

        }
    }

    /**
     * The avatar and follow button appear only when the article has a spider_user. The avatar
     * loads userImage with the login logo as fallback, and loading is skipped if that fallback
     * drawable cannot be obtained.
     */
    private fun showSpiderInfo() {
        if (articleItem?.spider_user != null) {

            findViewById<ImageView>(R.id.userIcon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.attention).visibility = View.VISIBLE
            val errorDrawable = ContextCompat.getDrawable(this, R.drawable.new_user_logo_login)

            if (errorDrawable != null) {
                val img = articleItem!!.spider_user!!.userImage;
                findViewById<ImageView>(R.id.userIcon)?.load(img, errorDrawable)
            }
        } else {
            findViewById<ImageView>(R.id.userIcon).visibility = View.GONE
            findViewById<ImageView>(R.id.attention).visibility = View.GONE
        }
    }

    /**
     * The button shows isAttention == 1. Without login or an access token, a tap starts login.
     * Otherwise it calls unAttention for a followed author and attention for any other, and does
     * nothing when the author has no userId.
     */
    private fun setAttention() {
        findViewById<ImageView>(R.id.attention).isSelected =
                articleItem?.spider_user?.isAttention == 1
        findViewById<ImageView>(R.id.attention).setOnClickListener {
            val userInfo = UserInfo.getUserInfo(this)
            if (userInfo.isLogin && UserInfo.getUserInfo(this).cmsAccessToken != null) {
                if (articleItem != null && articleItem!!.spider_user != null && articleItem!!.spider_user!!.isAttention == 1) {
                    if (articleItem != null && articleItem!!.spider_user != null && articleItem!!.spider_user!!.userId != null) {
                        val userId = articleItem!!.spider_user!!.userId;
                        val acccess_token = UserInfo.getUserInfo(this).cmsAccessToken;
                        unAttention(acccess_token, userId!!)
                    }
                } else {
                    if (articleItem != null && articleItem!!.spider_user != null && articleItem!!.spider_user!!.userId != null) {
                        val userId = articleItem!!.spider_user!!.userId;
                        val acccess_token = UserInfo.getUserInfo(this).cmsAccessToken;
                        attention(acccess_token, userId!!);
                    }
                }
            } else {
                LoginUtils.invokeLogin(this, Intent(), 119)
            }
        }
    }

    private fun attention(access_token: String, attentionUserId: String) {
        // The item on screen now: the user may page on before the answer comes.
        val item = articleItem
        // On success, the captured item is marked as followed, and the button changes only if that
        // item is still on screen. The new value is posted on the author's channel, so onChanged
        // and any other observer of the same key are updated.
        LanmeLorDetailController().attention(
            access_token,
            attentionUserId,
            object : ILanmeLorAttention {
                override fun updateAttention(hasAttention: Boolean) {
                    item?.spider_user?.isAttention = 1
                    if (item === articleItem) findViewById<ImageView>(R.id.attention).isSelected = true
                    LiveEventBus.get<SpiderAttention>("SPIDER_USER_ATTENTION" + attentionUserId).post(SpiderAttention(attentionUserId, item?.spider_user?.isAttention!!))
                }

                // On either error callback, the item and the button stay as they were.
                override fun updateAttentionError(description: String?) {

                }

                override fun updateAttentionError() {

                }
            })
    }

    private fun unAttention(access_token: String, attentionUserId: String) {
        // The item on screen now: the user may page on before the answer comes.
        val item = articleItem
        // Mirrors attention: on success, isAttention becomes 0 and the same channel is notified.
        LanmeLorDetailController().unAttention(
            access_token,
            attentionUserId,
            object : ILanmeLorAttention {
                override fun updateAttention(hasAttention: Boolean) {
                    item?.spider_user?.isAttention = 0
                    if (item === articleItem) findViewById<ImageView>(R.id.attention).isSelected = false

                    LiveEventBus.get<SpiderAttention>("SPIDER_USER_ATTENTION" + attentionUserId).post(SpiderAttention(attentionUserId, item?.spider_user?.isAttention!!))

                }

                override fun updateAttentionError(description: String?) {


                }

                override fun updateAttentionError() {

                }
            })

    }

    /**
     * Increments pageIndex before requesting, so a start value of -1 first asks for page 0. fault
     * undoes the increment, so the next attempt asks for the same page again.
     */
    private fun preloadNextPageData(){
        if (!haveMore){
            return;
        }
        Log.w("XXQA", "预加载下一页数据")
        pageIndex++

        dataInvoker?.getArticleListById(navigateId,pageIndex,this.pageSize)
    }

    /**
     * Called from onCreate and on each page selection; it does nothing when mCurPos is at or past
     * the end of the list.
     */
    fun setVideoInfo(){
        if (mCurPos >= mVideoList.size){
            return
        }

        var articleItem = mVideoList[mCurPos];
        if (articleItem.spider_user != null) {
            // Removing before observing keeps this activity from being registered twice on the
            // same author's channel when that page is shown again. The direct onChanged call syncs
            // the button with the item's stored value at once.
            LiveEventBus.get<SpiderAttention>("SPIDER_USER_ATTENTION" + articleItem.spider_user!!.userId, SpiderAttention::class.java).removeObserver(this)
            LiveEventBus.get<SpiderAttention>("SPIDER_USER_ATTENTION" + articleItem.spider_user!!.userId, SpiderAttention::class.java).observe(this, this)
            onChanged(SpiderAttention(articleItem.spider_user!!.userId, articleItem.spider_user!!.isAttention!!))
        }

        // Loading starts when the current item is one of the last two. With 15 items, for example,
        // positions 13 and 14 request the next page.
        if (mCurPos >= this.mVideoList.size - 2){
            this.preloadNextPageData();
        }


        // The seek bar and duration text are reset so that the previous clip's progress does not
        // linger until the controller reports again.
        findViewById<SeekBar>(R.id.seekbar)?.max = 0
        findViewById<SeekBar>(R.id.seekbar)?.progress = 0
        findViewById<TextView>(R.id.videoDuration)?.text = "00:00/00:00";

        articleItem = mVideoList[mCurPos];
        findViewById<TextView>(R.id.titleText)?.text = articleItem.title
        findViewById<TextView>(R.id.summary)?.text = articleItem.summary

        // 阅读统计、上传日志
        readStatusInvoker.readStatistics(articleItem.id.toString(), 1,0)

        mBehaviorInvoker.readStatistics(this,articleItem.id)

        // The activity-wide articleItem, which the comment, follow and detail callbacks read, is
        // switched here, before showSpiderInfo and setAttention read it.
        this.articleItem = articleItem;
        showSpiderInfo()
        setAttention();

        currentId = articleItem.id;

        // The detail request refreshes the counts through the callback set up in onCreate. The
        // like image is then initialised and its status fetched, both with type 1.
        newsDetailDataInvoker?.getArticleById(articleItem.id.toString(),"","");
        NewsLikePresenter.initLikes(newsLikePresenter!!.addLikeDataInvoke,findViewById<ImageView>(R.id.likeImage),findViewById<TextView>(R.id.likeCount),articleItem,this,1);
        LikeRefreshUtils.getLikeStatus(this,articleItem.id,newsLikePresenter!!,1,null,findViewById<ImageView>(R.id.likeImage));

        findViewById<TextView>(R.id.likeCount).setVisibility(View.VISIBLE)

        // The counter shows the item's stored supportCount until the detail response replaces it.
        if (articleItem.supportCount <= 0) {
            findViewById<TextView>(R.id.likeCount)?.setText("赞")
        } else {
            findViewById<TextView>(R.id.likeCount)?.setText("${articleItem.supportCount}");
        }

        NewsItemClickUtils.addHistory(this, articleItem);
    }


    /**
     * Lifecycle pauses and resumes drive the single shared player directly.
     */
    override fun onPause() {
        super.onPause()
        mVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        mVideoView.resume()
    }

    /**
     * One player and one controller serve every page; startPlay moves them between page
     * containers.
     */
    internal lateinit var mVideoView: VideoView<AbstractPlayer>
    internal lateinit var mController: TikTokController
    private val mVideoList = ArrayList<ArticleItem>()
    lateinit var mTiktokAdapter: TiktokAdapter
    private lateinit var mPreloadManager:PreloadManager //添加了预加载功能

    /**
     * Index into mVideoList of the current page. onCreate overwrites the default 0 with the intent
     * value, or -1 when none was given.
     */
    var mCurPos = 0
    /**
     * Assigned in startPlay's URL callback and shown or hidden by the play-state listener.
     */
    lateinit var thumb:View /*第一帧图片*/

    /**
     * Releases the player and calls destory on both invokers and on the comment dialog before
     * handing over to super.finish.
     */
    override fun finish() {
        mVideoView.release()
        dataInvoker?.destory();
        newsDetailDataInvoker?.destory();
        commentDialogFram?.destory();
        super.finish()
    }

    override fun getStatusBarColor(): Int {
     return 0;
    }

    override fun getFitSystemWindow(): Boolean {
        return false;
    }

    override fun success(data: ArticleListData?) {

        // A response whose state is false shows its message and returns, leaving haveMore and the
        // list untouched.
        if (data!=null && !data.state){
            toast(data.message!!);
            return
        }
        // A null response or a missing more flag ends paging.
        haveMore = data?.more?:false;
        if (!haveMore){
            Log.w("XXQA","没有更多数据了");
        }
        if (data != null && data.articleList!=null){
            // Removes incoming items that mVideoList already contains, judged by contains, from
            // the response list itself, so no video is appended twice.
            val it = data.articleList!!.iterator();
            while(it.hasNext()){
                val item = it.next();
               if(mVideoList.contains(item) ){
                   it.remove()
               }
            }

            if (limitVideoCount == 0) {
                mVideoList.addAll(data.articleList!!)
            }else {
               // For example, a cap of 20 with 12 items leaves 8. Since 8 ≤ pageSize, a page of 15
               // contributes only its first 8. If the list has already reached the cap, the method
               // returns without notifying the adapter.
               val leftCount = this.limitVideoCount - mVideoList.size

               if (leftCount > 0){
                   if (leftCount<=pageSize){
                       if (data.articleList!!.size > leftCount)
                            mVideoList.addAll(data.articleList!!.subList(0,leftCount));
                       else
                           mVideoList.addAll(data.articleList!!)
                   }else{
                       mVideoList.addAll(data.articleList!!)

                   }

               }else{
                   return;
               }
            }
            mTiktokAdapter.notifyDataSetChanged();

            Log.w("XXQA","添加刷新数据");

        }

    }

    /**
     * Undoes the increment made in preloadNextPageData.
     */
    override fun fault(data: Any?) {
        pageIndex--;
    }

    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(this,"点赞失败");
    }

    /**
     * Works from the on-screen counter text rather than the stored count: the text label counts as
     * 0, and any other text is parsed as a number. An unselected heart means a like, so 12 becomes
     * 13 and isSupport becomes 1. A selected heart means an unlike, so 12 becomes 11, the label
     * returns at 0 or below, and the heart is cleared. A response with state false goes to
     * updateLikesFault, and parse errors are caught and printed.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
        val articleItem = mVideoList[mCurPos];
        var supportCount = 0L;
        try {
            if (findViewById<TextView>(R.id.likeCount)?.text.toString() == "赞") {
                supportCount = 0;
            } else {
                supportCount = findViewById<TextView>(R.id.likeCount)?.text.toString().toLong();
            }

            if (findViewById<ImageView>(R.id.likeImage)?.isSelected == false) {
                if (data != null && data.state) {
                    val supportCount0 = supportCount + 1;
                    supportCount = supportCount0;
                    findViewById<TextView>(R.id.likeCount)?.setText("${supportCount0}");
                    ToastUtil.show(this,R.string.dianzan_true);
                    articleItem.isSupport = 1

                    // In the like branch the heart is not selected here; getLikeStatus is called
                    // for it instead.
                    LikeRefreshUtils.getLikeStatus(this,articleItem,newsLikePresenter!!,findViewById<ImageView>(R.id.likeImage));

                } else {
                    this.updateLikesFault(null);
                    return
                }
            } else {

                if (data != null && data.state) {
                    val supportCount0 = supportCount - 1;
                    supportCount = supportCount0;
                    if (supportCount0 <= 0) {
                        findViewById<TextView>(R.id.likeCount)?.setText("赞");
                    } else {
                        findViewById<TextView>(R.id.likeCount)?.setText("${supportCount0}");
                    }
                    ToastUtil.show(this,R.string.dianzan_fase);
                    findViewById<ImageView>(R.id.likeImage)?.isSelected = false
                    articleItem.isSupport = 0
                } else {
                    this.updateLikesFault(null);
                    return
                }
            }
            // The stored count and the presenter's flag follow the counter, so the item shows the
            // new value when it is displayed again.
            articleItem.supportCount = supportCount.toInt();
            this.newsLikePresenter?.setIsSupport(articleItem.isSupport)

        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun updateLikesNum(value: Int) {
        ToastUtil.show(this,"更新数量");
    }

    /**
     * Applies an event only when it concerns the author of the item at mCurPos; events for other
     * authors are ignored here.
     */
    override fun onChanged(t: SpiderAttention?) {
        val articleItem = mVideoList[mCurPos]
        if (articleItem.spider_user != null && articleItem.spider_user!!.userId == t?.id) {
            articleItem.spider_user!!.isAttention = t?.attention!!
            findViewById<ImageView>(R.id.attention).isSelected = t?.attention == 1
        }
    }

    var navigateId:String? = null;
    /**
     * Also bounds the capped append in success.
     */
    val pageSize = 15;
    var dataInvoker: NewsListDataInvoker? = null
    var newsDetailDataInvoker: NewsDetailInvoker? = null
    var haveMore:Boolean = true
    var pageIndex = -1;
    var currentId = -1L;

    var newsLikePresenter: NewsLikePresenter? = null
    /**
     * 0 means no cap on the list length.
     */
    var limitVideoCount = 0

    /**
     * Read-statistics results are only logged.
     */
    var readStatusInvoker = ReadStatusInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
        override fun success(data: BaseMessageReciver?) {
            Log.d(TAG, "readStatusInvoker success");
        }

        override fun fault(data: Any?) {
            Log.d(TAG, "readStatusInvoker fault");
        }
    });

    var mBehaviorInvoker = BehaviorInvoker(null);

    companion object {
        @JvmStatic
        fun startActivity(
                context: Context,
                videoArray: ArrayList<ArticleItem>,
                mCurPos: Int,
                navigateId: String,
                pageIndex: Int,
                limitVideoCount:Int
        ) {
            val intent = Intent(context, TikTokActivity::class.java)

            // Clears content, customColumns, customColumn and movie on each item before
            // parcelling, which keeps the extra smaller. These are the caller's own objects, so
            // its list loses these fields too.
            for (item in videoArray) {
                item.content = null;
                item.customColumns = null
                item.customColumn = null;
                item.movie = null;
            }

            // These keys match the ones that onCreate and initViewPager read.
            intent.putExtra(Intent.ACTION_ATTACH_DATA, videoArray)

            intent.putExtra(Intent.EXTRA_ASSIST_UID, navigateId);
            intent.putExtra(Intent.EXTRA_INDEX, pageIndex);
            intent.putExtra(Intent.EXTRA_UID, mCurPos)
            intent.putExtra("limitVideoCount", limitVideoCount)

            context.startActivity(intent)
        }
    }

}
