/*
 * A half-screen audio player that subclasses finish by supplying playback (startPlay,
 * togglePauseAudio, showStreamLine, onPaidAudio, bindAudioService). onCreate finds the views, adds
 * three placeholder rows, reads the article and catalog from a deep-link Uri or from intent
 * extras, sets up the pay views and reports read statistics, in that order, because each later
 * step reads fields set by an earlier one. Play state arrives as Boolean EventBus events and is
 * mirrored on the toggle checkbox. Network broadcasts go through checkNetType to the stop and
 * resume hooks and a notice dialog. finish() tears down the receivers and saves the last audio id
 * in MMKV, and getArgs compares that id with the next article opened to set continuePlay.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.pay.NormalPayUtil;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.TopicListDataInvoker;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.mmkv.MMKV;
import com.utils.seek.TextSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract  class BaseAudioActivityHalf extends StyleSetActivity implements  View.OnClickListener {

    /**
     * Works with isAutoPlay in onClick: the first tap with auto-play off starts playback from
     * scratch instead of toggling, then this flag is cleared.
     */
    protected boolean isFirst = true;
    /**
     * The true default lasts only until onCreate, which overwrites it from MMKV key "AUTO_PLAY"
     * with a default of false.
     */
    protected boolean isAutoPlay = true;
    /**
     * Set only by togglePlayStatus from EventBus. It drives the checkbox state and decides in
     * finish() whether the audio id is kept.
     */
    protected boolean isPlay = false;
    protected boolean isComplete = false;
    protected boolean getDeatils = false;
    /**
     * Passed to showNoticeDialog together with TYPE_NOT_WIFI. dialogType records the last type
     * shown, so a dialog of the same type that is still visible is not rebuilt.
     */
    protected final int TYPE_NO_NETWORK = 0;
    protected final int TYPE_NOT_WIFI = 1;
    //当前提示框的类型
    protected int dialogType = -1;
    //判断是否取得数据 ,true表示已取的。
    public  boolean isGetDeatils = false;
    protected Palette palette;
    /**
     * MMKV key for the id of the last audio. -1 is written when nothing should be resumed.
     */
    public final String AudioID = "Audio_ID";


    public final String Audio = "Audio";
    protected String cdnEncrypt;
    protected int  pageNum=1;
    protected int  pageSize=15;
    /**
     * Written under AudioID by finish() when audio is playing or the device is a pad.
     */
    protected long AudioIDs;
    protected boolean fromAudioWinUtils=false;
    protected final String REPLAY_MARK_FLAG = "REPLAY_MARK_FLAG";
    /**
     * True when the incoming article id equals the id stored under AudioID. Example: stored 42,
     * article 42 gives true; after a paused exit on a phone the stored value is -1, so it stays
     * false.
     */
    protected   boolean continuePlay = false;
    protected String url;
    protected   Dialog dialog;
    protected TopicListDataInvoker topicListDataInvoker;
    protected LinearLayout componentLinear;
    /**
     * Filled by audioServiceConnect on connection and reset to null on disconnect, so it is null
     * until the bind completes.
     */
    protected  AbsAudioPlayService.AudioPlayBinder serviceBinder;
    protected NetChangeReceiver receiver;
    protected boolean openLikeBtn;
    protected  NormalPayUtil normalPayUtil;
    protected RelativeLayout playPanelLayout;
    protected TextView payAmount;
    protected TextView tvVipPayHowmuch;


    ImageView logoView;
    boolean loadedImg;
    CheckBox togglePauseBtn;
    TextSeekBar seekbar;
    TextView streamLineBtn;
    ImageButtonX loopModeBtn;
    TextView titleView;
    ImageView arrowIco;
    TextView showMoreDes;
    TextView audioDesTitle;
    TextView audioDes;
    public LinearLayout broccoliLayout;
    private View cl_lyaout;
    protected View mErrorView;
    protected TextView emptyTipsText;


    /**
     * Set to true by the "got it" button of the no-network dialog or the close button of the
     * mobile-data dialog. While it is true, the play button re-runs checkNetType instead of
     * playing.
     */
    private boolean isCloseNetQuest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: broccoliLayout, titleView, logoView and the other views used below are
        // all looked up here.
        initView();
        String list = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list();
        //content_list 为 "1" 时使用21列表样式的占位布局
        if("1".equals(list)){
            // Three skeleton rows are inflated, using the layout_broccoli21 style when the
            // server's content_list is "1" and layout_broccoli22 otherwise.
            for (int i = 0; i < 3; i++) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null));
            }
        }else {
            for (int i = 0; i < 3; i++) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null));
            }
        }
        StatusBarUtil.setLightMode(this);
        // getArgs fills articleItem and catalogItem, which setBaseInfo and intPayViews read next,
        // so this order must hold.
        getArgs();
        setBaseInfo();
        intPayViews();
        // Read statistics and behavior reporting both send the article id.
        if(articleItem!=null){
          readStatus();
        }

        setListener();
        sendHideFloaWinMsg();
        // Read after getArgs and before any tap, so the isFirst/isAutoPlay branch in onClick sees
        // the stored preference.
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
        // Registered here and unregistered in finish() and, for an activity the system destroys
        // without finishing it, in onDestroy. This keeps togglePlayStatus from reaching a dead
        // activity.
        EventBus.getDefault().register(this);
        AppfacBuyEnableUtils.refresh(this, false);
        showPageTransition();


        // The subclass binds the service. onDestroy unbinds audioServiceConnect, so the bind must
        // use that connection.
        bindAudioService();

        // Toggles the description between one line and unlimited lines, rotating the arrow 180
        // degrees each way. The selected state of showMoreDes records whether it is expanded.
        arrowIco.setOnClickListener(v -> {

            if (showMoreDes.isSelected()) {
                audioDes.setMaxLines(1);
                arrowIco.animate().rotationBy(-180).start();
            } else {
                audioDes.setMaxLines(Integer.MAX_VALUE);
                arrowIco.animate().rotationBy(180).start();
            }




            showMoreDes.setSelected(!showMoreDes.isSelected());
        });

    }


    protected void setBaseInfo(){

        setTitle("");
        titleView.setText(articleItem.getTitle());
        FunKt.load(logoView,
                articleItem.getLogo(),
                10,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                null);

    }

    /**
     * The VIP view's GradientDrawable gets radius 90 and is then set as the background of both
     * views. Both views hold the same drawable instance, so changing it on one changes the other.
     */
    private void intPayViews(){
        payAmount = Utility.findViewById(mRootView, R.id.pay_how_much);
        tvVipPayHowmuch = Utility.findViewById(mRootView, R.id.tv_vip_pay_how_much);
        GradientDrawable gradientDrawable = (GradientDrawable) tvVipPayHowmuch.getBackground();
        gradientDrawable.setCornerRadius(90);
        gradientDrawable.setGradientRadius(90);
        payAmount.setBackground(gradientDrawable);
        tvVipPayHowmuch.setBackground(gradientDrawable);

        playPanelLayout = Utility.findViewById(mRootView, R.id.playPanelLayout);
        // The Others callbacks give NormalPayUtil its views: payAmount is the pay and open view,
        // and playPanelLayout plus any subclass extras are the paid views. When paid content
        // arrives, its audio string is forwarded to onPaidAudio.
        normalPayUtil = new NormalPayUtil(this, catalogItem, new NormalPayUtil.Others() {
            @Override
            public TextView getVipPayView() {
                return tvVipPayHowmuch;
            }

            @Override
            public String operation() {
                return getString(R.string.pay_buy_audio);
            }

            @Override
            public List<View> payView() {
                List<View> payViews = new ArrayList<>();
                payViews.add(payAmount);
                return payViews;
            }

            @Override
            public List<View> paidView() {
                List<View> paidViews = new ArrayList<>();
                paidViews.add(playPanelLayout);

                // getPaidViews returns null by default. A null or empty list adds nothing beyond
                // playPanelLayout.
                List<View> others = getPaidViews();
                if (others != null && others.size() != 0) {
                    paidViews.addAll(others);
                }

                return paidViews;
            }

            @Override
            public TextView openView() {
                return payAmount;
            }
        }, new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas metas) {
                onPaidAudio(metas.getAudio());
            }
        },true);

    }


    /**
     * All lookups go through mRootView, so the content layout (getLayoutResID) must already be
     * inflated by the superclass.
     */
    protected void initView(){

        arrowIco = Utility.findViewById(mRootView, R.id.arrowIco);
        showMoreDes = Utility.findViewById(mRootView, R.id.showMoreDes);

        broccoliLayout = Utility.findViewById(mRootView, R.id.broccoliLayout);
        titleView = Utility.findViewById(mRootView, R.id.titleView);
        logoView = Utility.findViewById(mRootView, R.id.image_toggle_bg);
        seekbar = Utility.findViewById(mRootView, R.id.seekbar);


        loopModeBtn = Utility.findViewById(mRootView, R.id.loopModeBtn);
        togglePauseBtn = Utility.findViewById(mRootView, R.id.togglePauseBtn);
        streamLineBtn = Utility.findViewById(mRootView, R.id.streamLineBtn);

        audioDesTitle =  Utility.findViewById(mRootView, R.id.audioDesTitle);
        audioDes =  Utility.findViewById(mRootView, R.id.audioDes);

        cl_lyaout = Utility.findViewById(mRootView, R.id.cl_product);

        //初始化网络异常提示布局
        mErrorView = Utility.findViewById(mRootView, R.id.error_view);
        emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText);
        // The error image is loaded from the server-configured network image URL, with
        // net_not_give_force as the fallback drawable.
        ImageView image_loading = mErrorView.findViewById(R.id.image_loading);
        Drawable errordrawable = ContextCompat.getDrawable(this, R.drawable.net_not_give_force);
        FunKt.load(image_loading,
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNetwork(),
                errordrawable);
        componentLinear = Utility.findViewById(mRootView, R.id.linear_layout_relative_component);

        // init titlebar background
        mTitileBar.setBackgroundColor(Color.parseColor("#FAFAFA"));

        initHalfScreenView();

    }


    /**
     * Makes the title bar's more container visible and creates the component loader used by
     * getComponentData.
     */
    protected  void initHalfScreenView(){

        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

        // init components
        topicListDataInvoker = new TopicListDataInvoker(new DataInvokeCallBack<TopicDetailDataReciver>() {
            @Override
            public void success(TopicDetailDataReciver reciver) {
                Log.d(TAG, "success");
                // Each success clears the container before adding, so repeated loads replace the
                // components rather than stacking them. A fault only logs and leaves the previous
                // components.
                componentLinear.removeAllViews();
                NewsDetailComponentUtils.addComponentList(componentLinear, reciver.componentItems, articleItem, BaseAudioActivityHalf.this, getSupportFragmentManager(), 1);
            }

            @Override
            public void fault(Object obj) {
                Log.e(TAG, "fault");
            }
        });
    }

    private void setListener(){

        togglePauseBtn.setOnClickListener(this);
        streamLineBtn.setOnClickListener(this);
    }



    protected void showInputComment(){

        commentDialogFram.articleItem= articleItem;
        commentDialogFram.show(mRootView);
    }


    @Override
    public int getStatusBarColor() {
        return  Color.parseColor("#FAFAFA");
    }

    /**
     * Reads from two sources. A data Uri supplies articleid, title and cname, with an empty
     * articleid leaving the id unset and parse errors swallowed. Without a Uri, Parcelable extras
     * "data" and "catalog" are used.
     */
    protected  void getArgs(){
        Uri data = getIntent().getData();
        if (data != null) {
            String articleid = data.getQueryParameter("articleid");
            String title = data.getQueryParameter("title");
            String cname = data.getQueryParameter("cname");
            data.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid)){
                    articleItem.setId(Long.valueOf(articleid));
                }

            }catch (Exception e){}
        } else {
            articleItem = getIntent().getParcelableExtra("data");
            catalogItem = getIntent().getParcelableExtra("catalog");

        }


        // category and navigate_id are applied to the catalog in both cases, including deep links.
        try{
            if(catalogItem==null){
                catalogItem = new CatalogItem();
            }
            catalogItem.setCatalog_type( getIntent().getStringExtra("category"));
            catalogItem.setCatid(getIntent().getStringExtra("navigate_id"));
            if(this.articleItem==null){
                articleItem=new ArticleItem();
                // When "article_id" is missing, parseLong throws after articleItem was already
                // assigned. The catch then leaves a blank ArticleItem whose summary, title and url
                // are unset.
                articleItem.setId(Long.parseLong( getIntent().getStringExtra("article_id")));
                articleItem.setSummary(getIntent().getStringExtra("summary"));
                articleItem.setTitle( getIntent().getStringExtra("title"));
                articleItem.setUrl(getIntent().getStringExtra("url"));
                articleItem.setIsAdvertisement(getIntent().getIntExtra("isAdvertisement",0));
                articleItem.setIsBarrage(getIntent().getIntExtra("isBarrage",0));
                articleItem.setReferSourceID(getIntent().getStringExtra("ReferSourceID"));
                articleItem.setIsComment( getIntent().getStringExtra("isComment"));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            fromAudioWinUtils = getIntent().getBooleanExtra("fromAudioWinUtils",false);
            // MMKV returns -1 when nothing is stored. A match means this is the same audio that
            // was left playing, or left open on a pad.
            if(articleItem.getId() == MMKV.defaultMMKV().decodeLong(AudioID, -1)){
               continuePlay = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A positive cid loads the topic detail. Otherwise the article is fetched by id, user id and
     * parent id. Both use pageNum 1 and pageSize 15, and results arrive in the
     * topicListDataInvoker callback.
     */
    protected  void getComponentData(){

        if(articleItem.getCid()>0){
            topicListDataInvoker.getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);
        }else{
            topicListDataInvoker.getArticleById(String.valueOf(articleItem.getId()),   UserInfo.getUserInfo(this).getUserid(), articleItem.getParentId(), pageNum, pageSize);

        }
    }

    protected  void intoLogin(Context context){
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_audio_player_half;
    }

    @Override
    public void onClick(View v) {

        // While isCloseNetQuest is set, a tap only re-checks the network, which may show the
        // notice dialog again.
        if(v.getId() == R.id.togglePauseBtn){

            if(isCloseNetQuest){
                checkNetType();
            }else{
                // Only the first tap with auto-play off reaches this branch. It stops other audio,
                // sets the flags so later taps go to togglePauseAudio, and starts playback with
                // the url and cdnEncrypt the subclass has set.
                if(isFirst&&!isAutoPlay){
                    KillMusicUtils.stopAudioVod(this);
                    isAutoPlay = true;
                    isFirst = false;
                    isComplete = true;
                    startPlay(url, articleItem, cdnEncrypt);
                }else {
                    togglePauseAudio();
                }
            }

        }else if(v.getId() == R.id.streamLineBtn){
            showStreamLine();

        }
    }



    abstract void openProgramList();

    abstract void showStreamLine();
    abstract void togglePauseAudio();
    /**
     * Recycles the convertView when one is given and shows each stream name as plain text.
     */
    class AuidoStreamLineAdaptor extends BaseAdaptor<String> {
        public AuidoStreamLineAdaptor(Context mcontext, List<String> data) {
            super(mcontext, data);
        }

        public AuidoStreamLineAdaptor(Context mcontext) {
            super(mcontext);
        }


        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_audioline_item, null);
            }
            TextView textView = Utility.findViewById(v,R.id.audioLineItem);
            String streamName = (String) getItem(position);
            textView.setText(streamName);
            return v;
        }

    }

    /**
     * The bitmap is wrapped in a new BitmapDrawable and mutated before tinting, so the tint is
     * applied to this drawable's own state.
     */
    protected Drawable tintDrawable(int drawableRefID, int color) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRefID);
        Drawable oldDrawable = new BitmapDrawable(getResources(), bitmap);
        return Utility.tintDrawable(color, oldDrawable.mutate());
    }

    public abstract  void startPlay(String palyUrl,ArticleItem articleItem,String cndEntrypt);

    /**
     * Falls back to red both when no palette has been set and when the palette has no vibrant
     * swatch.
     */
    protected int getPaletteColor() {
        if (palette == null) {
            return Color.RED;
        }
        return palette.getVibrantColor(Color.RED);
    }

    protected void updateToggleDrawable() {
        togglePauseBtn.setChecked(isPlay);
    }


    /**
     * Broadcasts "ShowAction" with the article and catalog after a 350 ms delay posted on the root
     * view. The application context is captured so the send does not use this activity's context.
     */
    protected final void sendShowFloaWinMsg() {
        //通知浮动窗口显示出来
        Intent i = new Intent();
        i.setAction("ShowAction");
        i.putExtra("data", articleItem);
        i.putExtra("catalog",catalogItem);
        Context context =  getApplicationContext();
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            }
        },350);
    }

    /**
     * Sent from onCreate, so a floating window that receives "HideAction" hides while this player
     * is open.
     */
    protected final void sendHideFloaWinMsg() {
        Intent i = new Intent();
        i.setAction("HideAction");
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(i);

    }


    /**
     * Teardown runs here and not only in onDestroy. The net receiver is unregistered only when
     * isRegistNet is set, and the flag is then cleared so it is not unregistered twice.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;

        if(receiver!=null&&isRegistNet)    {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }

        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }

        // Example: paused on a phone stores -1, so the next open does not set continuePlay.
        // Playing, or any state on a pad, stores AudioIDs.
        boolean keepLast = DeviceInfo.getDeviceInfo(this).isPad();
        if(!isPlay && !keepLast) { //暂停的情况下不保存
            MMKV.defaultMMKV().encode(AudioID, -1L);
        }else { //正在播放或平板
            MMKV.defaultMMKV().encode(AudioID, AudioIDs);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinds the connection that the subclass's bindAudioService is expected to have used,
        // then drops the reference.
        unbindService(audioServiceConnect);
        audioServiceConnect = null;
    }

    /////////////////支付完成后显示购买状态//////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 12135 carries the VIP purchase result. Only buyVip true re-runs
        // judgeShowPayView. Every result, including this one, is also passed to
        // SocialShareControl.
        if (requestCode == 12135) {
            if (data != null) {
                boolean buyVip = data.getBooleanExtra("buyVip", false);
                if (buyVip) {

                    normalPayUtil.judgeShowPayView(articleItem);
                }
            }
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    abstract protected void  onPaidAudio(String audio);

    ReadStatusInvoker readStatusInvoker;


    /**
     * Success reports the server's virtualIncrement to analytics. A fault reports 1 instead, so a
     * read is counted either way. Behavior reporting follows without waiting for either callback.
     */
    public void readStatus() {
       readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {


                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, reciver.virtualIncrement);


            }

            @Override
            public void fault(Object obj) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1);
            }
        });
        readStatusInvoker.readStatistics(""+articleItem.getId(),1);

        pushBehavior();
    }

    protected void pushBehavior(){
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }


    /////////////////////////网络变化////////////////////////////////////


    protected class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetType();
        }
    }

    /**
     * Listens for Wi-Fi state, network state and connectivity changes. isRegistNet tells finish()
     * whether the receiver needs unregistering.
     */
    @Override
    protected void initNetStatusBroad(){
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        mFilter.addAction("android.net.wifi.STATE_CHANGE");
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetChangeReceiver();
        registerReceiver(receiver, mFilter);
        isRegistNet = true;
    }
    boolean isRegistNet = false;

    /**
     * Mobile data pauses playback and shows the non-Wi-Fi dialog. Wi-Fi resumes only when
     * isGetDeatils says the details have loaded. With no network, playback stops, noNetwork() runs
     * and the no-network dialog shows. Other connection types only set hasNetWork.
     */
    public void checkNetType() {
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            hasNetWork = true;
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netChangeStopPlay();
                showNoticeDialog(TYPE_NOT_WIFI);
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (isGetDeatils) {
                    netChangePlay();
                }
            }
        } else {
            hasNetWork = false;
            netChangeStopPlay();
            noNetwork();
            showNoticeDialog(TYPE_NO_NETWORK);
            //没有网络连接
        }

    }

    /**
     * Empty hooks called by checkNetType and the dialog buttons. Subclasses override them to
     * resume or pause playback.
     */
    public  void netChangePlay(){


    };
    public  void netChangeStopPlay(){


    };


    /**
     * A visible dialog of the same type is left alone. A dialog of a different type is dismissed
     * and replaced by a new one.
     */
    private void showNoticeDialog(int noticType) {

        if (dialog != null) {
            if (dialogType == noticType && dialog.isShowing()) {
                return;
            }
        }

        dialogType = noticType;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        View textEntryView = inflater.inflate(R.layout.audio_notic, null);
        TextView lv_title = textEntryView
                .findViewById(R.id.audio_notice_title);

        final Button selectBtn = textEntryView.findViewById(R.id.audio_notice_btn1);
        final Button deselectBtn = textEntryView.findViewById(R.id.audio_notice_btn2);
        dialog = null;
        dialog = new Dialog(this, R.style.loadingDialogStyle);
        dialog.setContentView(textEntryView);


        if (noticType == TYPE_NO_NETWORK) {
            lv_title.setText(R.string.audio_notice_noNetWork);
            selectBtn.setText(R.string.audio_notice_Got_it);
            deselectBtn.setText(R.string.audio_notice_Go_check);

            // "Got it" sets isCloseNetQuest so play taps keep re-checking. "Go check" clears it
            // and opens the wireless settings screen.
            selectBtn.setOnClickListener(v -> {
                isCloseNetQuest  = true;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            });

            deselectBtn.setOnClickListener(v -> {
                isCloseNetQuest  = false;
                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        } else if (noticType == TYPE_NOT_WIFI) {

                lv_title.setText(R.string.audio_notice_isNotWifi);
                selectBtn.setText(R.string.audio_notice_goON);
                deselectBtn.setText(R.string.audio_notice_close);
                // Continuing on mobile data clears the flag and resumes through netChangePlay.
                // Closing sets the flag so the next play tap re-checks first.
                selectBtn.setOnClickListener(v -> {
                    isCloseNetQuest  = false;
                    netChangePlay();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
                deselectBtn.setOnClickListener(v -> {
                    isCloseNetQuest  = true;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });

        }
        dialog.show();
    }




    protected abstract void bindAudioService();

    /**
     * Subclasses return extra views to be treated as paid content. null means none.
     */
    protected List<View> getPaidViews() {
        return null;
    }


    protected ServiceConnection audioServiceConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            serviceBinder = (AbsAudioPlayService.AudioPlayBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            serviceBinder = null;
        }
    };


    /**
     * Runs on the main thread for every Boolean posted on the default EventBus, and stores it as
     * isPlay before refreshing the checkbox.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void togglePlayStatus(Boolean playStatus) {

        isPlay = playStatus;
        updateToggleDrawable();
    }

    @Override
    protected boolean needLoadTopBgSkin() {
        return false;
    }

    /**
     * Shows or hides the cl_product layout, taking a View visibility constant.
     */
    public void setCl_lyaoutVisiable(int visiable){

        cl_lyaout.setVisibility(visiable);
    }

}
