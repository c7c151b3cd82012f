/*
 * Shows a live audio broadcast in a half-screen activity and drives a separate play service
 * through Intents that carry an "Action" code. onCreate clears other tracked audio and video
 * activities, registers two receivers and asks for the article detail. A free article goes
 * straight to sendPlayCMD, which turns the article's audio JSON into stream lines and starts the
 * saved or default line. The service reports progress, completion and toggles back through
 * AudioLiveBroadcast, and program-table picks arrive through LiveReplayBroadcast to start a replay
 * or return to live. The play-state flags, the lineIndex saved under TAG, and the
 * null-versus-empty programListItems are the state these paths share, and finish undoes the setup.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.auth.AuthMode;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.cloud.ijkplayersdk.untils.Tools;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.AudioLiveBroadcast;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;
import com.fenralia.app.newsmodule.fragment.audio.live.AudioLiveProgramTable;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own handler for both receivers, so the callbacks below run on this activity once
 * initBroad has wired them.
 */
public class AudioLiveDetailActivityHalf extends BaseAudioActivityHalf implements LiveReplayBroadcast.LiveReplayHandle, AudioLiveBroadcast.AudioLiveBroad, LiveReplayBroadcast.ToggleHandle {

    AudioDetailCallBack audioDetailCallBack;
    ProgramListCallBack programListCallBack;
    AudioLiveBroadcast broadcast;
    /**
     * Maps each line title to its replay base URL, in the same order as the JSON array; a repeated
     * title overwrites the earlier entry, while streamLabelList keeps both titles.
     */
    Map<String, String> lineMap = new LinkedHashMap();
    /**
     * Index of the chosen stream line; -1 means none is chosen yet, and sendPlayCMD then falls
     * back to the last line. onCreate restores it from preferences and startPlay saves it.
     */
    int lineIndex = -1;
    List<String> streamLabelList = new ArrayList<>();
    LivePlayBackUrlReciver livePlayBackUrlReciver;
    AuidoStreamLineAdaptor streamLabelAdaptor;
    VideoLiveProgramListInvoker liveProgramListInvoker;
    AudioLiveProgramTable audioLiveProgramTable;
    /**
     * Null means the list has not loaded or is still being fetched; an empty list means it loaded
     * with no programs or the request failed.
     */
    List<LiveProgramListReciver.ProgramWeekItem> programListItems;
    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
    protected LiveReplayBroadcast liveReplayBroadcast;
    View programView;
    NewsDetailInvoker newsDetailInvoker;
    private String chatId;
    public ChatLayout chatLayout;
    /**
     * While true, the next showOrHide call does the one-time fragment and listener setup instead
     * of showing the popup.
     */
    private boolean firstOpen = true;
    private Animation showAnimation;
    int lastInputLayoutHeight = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the tracked tasks before adding this activity, so it becomes the only tracked
        // audio activity.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.AudioActivity.add(this);
        super.onCreate(savedInstanceState);
        // Resizes the line button to 27 by 31 dp; dp2px rounds and intValue truncates, so at
        // density 2 the width is 27*2+0.5 = 54.5, which becomes 54 px.
        ViewGroup.LayoutParams layoutParams = streamLineBtn.getLayoutParams();
        layoutParams.width = dp2px(this, 27).intValue();
        layoutParams.height = dp2px(this, 31).intValue();
        streamLineBtn.setLayoutParams(layoutParams);
        streamLineBtn.setText("");
        streamLineBtn.setBackgroundResource(R.drawable.icon_program);
        // startPlay saves lineIndex as a map value under TAG; concatenating it with "" lets
        // Integer.valueOf parse it whatever its stored type.
        Map map = AppSharePreference.getSharedData(TAG, this);
        if (map != null && map.containsKey(TAG)) {
            lineIndex = Integer.valueOf(map.get(TAG) + "");
        }
        customViewLayout();
        initBroad();
        audioDetailCallBack = new AudioDetailCallBack();
        newsDetailInvoker = new NewsDetailInvoker(audioDetailCallBack);
        // "Audio_ID" holds the last played audio id, with -1 when absent; if it differs from this
        // article, action 6 goes to both the VOD and live helpers, and VOD is stopped when
        // auto-play is on.
        if (MMKV.defaultMMKV().decodeLong("Audio_ID", -1L) != articleItem.getId()) {
            KillMusicUtils.audioVodAction(this, 6);
            KillMusicUtils.audioLiveAction(this, 6);
            if (isAutoPlay) {
                KillMusicUtils.stopAudioVod(this);
            }
        }
        // Must come after newsDetailInvoker is built, because getAudioDetail calls it directly.
        getAudioDetail();
        // handleItem needs this invoker when a replay program is picked.
        livePlayBackUrlReciver = new LivePlayBackUrlReciver();
        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);
        onPageStart();
    }

    @Override
    protected void bindAudioService() {
        bindService(new Intent(this,
                AudioLivePlayService.class), audioServiceConnect, Context.BIND_AUTO_CREATE);
    }

    /**
     * The seekbar stays full and disabled; only its text changes, and updateCurrentTime sets it
     * from the service's time broadcasts.
     */
    protected void customViewLayout() {
        loopModeBtn.setVisibility(View.GONE);
        seekbar.setProgress(100);
        seekbar.setEnabled(false);
        seekbar.updateText("00:00");
    }

    /**
     * The first press without auto-play starts playback with the line URL found by sendPlayCMD.
     * isComplete is set here but startPlay clears it at once; every later press only pauses or
     * resumes.
     */
    @Override
    public void toggle() {
        if (isFirst && !isAutoPlay) {
            isAutoPlay = true;
            isFirst = false;
            isComplete = true;
            startPlay(url, articleItem, cdnEncrypt);
        } else {
            togglePauseAudio();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // A chat id means a group was joined, so its local conversation is deleted and the group
        // is left; the result of the quit is not acted on.
        if (!TextUtils.isEmpty(chatId)) {
            Log.w("XXQA", "deleted:" + TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, chatId));

            TIMGroupManager.getInstance().quitGroup(chatId, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }

        // The float window is shown only when a saved line exists under TAG and audio is playing.
        Map map = AppSharePreference.getSharedData(TAG, this);
        boolean isShowFloatWinDow = false;
        if (map != null && map.containsKey(TAG) && isPlay) {
            isShowFloatWinDow = true;
        }

        DeviceInfo info = DeviceInfo.getDeviceInfo(this);
        // On a pad, or when not playing, the live audio stops, the saved line is cleared, this
        // article's replay flag is reset and the float window is hidden.
        if (isPlay && !info.isPad()) {
            if (isShowFloatWinDow) {
                sendShowFloaWinMsg();
            }
        } else {
            KillMusicUtils.stopAudioLive(this);
            AppSharePreference.clearShareData(TAG, this);
            //清楚当前直播的回看标志
            if (articleItem != null) {
                getSharedPreferences("REPLAY_MARK_FLAG", MODE_PRIVATE).edit().putBoolean("REPLAY_MARK_FLAG" + articleItem.getId(), false).commit();
            }
            sendHideFloaWinMsg();
        }
        // Action 6 is sent on every finish, whichever branch ran above.
        KillMusicUtils.audioLiveAction(this, 6);
        // Both invokers are destroyed and their references cleared.
        if (liveProgramListInvoker != null) {
            liveProgramListInvoker.destory();
        }
        liveProgramListInvoker = null;

        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }

        newsDetailInvoker = null;
        // The registed flag prevents a second unregister. This receiver was registered with
        // LocalBroadcastManager, so it has to be removed there, while the audio receiver below was
        // registered on the context.
        if (liveReplayBroadcast != null && liveReplayBroadcast.registed) {
            liveReplayBroadcast.registed = false;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReplayBroadcast);
        }

        if (broadcast != null && broadcast.registed) {
            unregisterReceiver(broadcast);
            broadcast.registed = false;
            // Action 65283 is sent only when the audio receiver was still registered.
            KillMusicUtils.audioLiveAction(this, 65283);
        }

    }

    /**
     * Asks the IM SDK for the profiles of the chat partner and the current user, with a forced
     * refresh; both results are only logged.
     */
    private void getImUserInfo(final ChatInfo chatInfo) {
        List<String> identifiers = new ArrayList<>();
        identifiers.add(chatInfo.getId());
        identifiers.add(UserInfo.getUserInfo(this).getUser_chat_id());
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, true, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "TIMFriendshipManager onError  " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                Log.d(TAG, "TIMFriendshipManager onSuccess ");
            }
        });
    }

    /**
     * Runs once the paid URL is known: the URL replaces the article's audio field and is parsed
     * again as lines.
     */
    @Override
    protected void onPaidAudio(String url) {
        articleItem.setAudio(url);

        sendPlayCMD();
    }

    /**
     * The audio field is a JSON object whose "ANDROID" array is used before "PC". The two lists
     * are cleared first, so calls for a line change or a restart after completion rebuild them
     * rather than append. If neither key exists, urlArry stays null, the loop throws, and the
     * catch shows the error toast.
     */
    protected void sendPlayCMD() {
        try {
            JSONObject object = new JSONObject(articleItem.getAudio());
            cdnEncrypt = object.optString("cdnConfigEncrypt");
            JSONArray urlArry = null;
            if (object.has("ANDROID")) {
                urlArry = object.optJSONArray("ANDROID");
            } else if (object.has("PC")) {
                urlArry = object.optJSONArray("PC");
            }

            streamLabelList.clear();
            lineMap.clear();

            // Each element gives a title, a live "url" and a "reviewUrl"; only the live URL of the
            // chosen index is played.
            for (int i = 0; i < urlArry.length(); i++) {
                JSONObject playObj = urlArry.optJSONObject(i);
                String title = playObj.optString("title");
                String lineUrl = playObj.optString("url");
                lineMap.put(title, playObj.optString("reviewUrl"));
                // With no saved line only the last element is considered: with three lines, index
                // 2 plays if its URL is non-empty. With lineIndex 1 saved, index 1 plays. If the
                // chosen URL is empty nothing plays and lineIndex is left as it was.
                if (lineIndex == -1) {
                    if (i == urlArry.length() - 1) {
                        if (!TextUtils.isEmpty(lineUrl)) {
                            lineIndex = i;
                            url = lineUrl;
                            // Playback can start before the remaining titles are added to
                            // streamLabelList.
                            playWithKinds(url, articleItem, cdnEncrypt);
                        }
                    }
                } else {
                    if (i == lineIndex) {
                        if (!TextUtils.isEmpty(lineUrl)) {
                            lineIndex = i;
                            url = lineUrl;
                            playWithKinds(url, articleItem, cdnEncrypt);
                        }
                    }
                }
                streamLabelList.add(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
            ToastUtil.show(this, R.string.noraml_newserror);
        }
    }

    @Override
    void openProgramList() {
        initAnimation();
        // With null, the popup is built and set up, but its data is still loading; an empty list
        // only shows a toast.
        if (programListItems == null) {
            ToastUtil.showCustomView(AudioLiveDetailActivityHalf.this, R.string.isinvoke_audioprogramlist);
            initProgramList();
            showOrHide();

        } else if (programListItems.size() == 0) {
            ToastUtil.showCustomView(AudioLiveDetailActivityHalf.this, R.string.no_audioprogramlist);
        } else {
            showOrHide();
        }

    }

    /**
     * The animation is loaded once and reused for every opening.
     */
    void initAnimation() {
        if (showAnimation != null) {
            return;
        }
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_audio_program_animation);
    }


    /**
     * The first call attaches programView to the decor view hidden (GONE), sets up the fragment
     * and fetches the list. It becomes visible only on a later call, such as the one
     * ProgramListCallBack makes through showStreamLine once data arrives. Later calls detach and
     * re-attach the view so it sits last in the decor view, then animate it in.
     */
    void showOrHide() {
        if (firstOpen) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            if (programView.getParent() == null) {
                programView.setVisibility(View.GONE);
                decorView.addView(programView, layoutParams);
            }
            firstOpen = false;
            Bundle bundle = new Bundle();
            // setArguments swaps in this bundle in place of the one given in initProgramList.
            bundle.putParcelable("data", articleItem);
            audioLiveProgramTable.setArguments(bundle);
            audioLiveProgramTable.setOnCloseBtnClickListenser(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing cancels any running animation and detaches the popup; it stays
                    // inflated for reuse.
                    showAnimation.cancel();
                    ((ViewGroup) programView.getParent()).removeView(programView);
                }
            });
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.audioLiveProgram, audioLiveProgramTable);
            transaction.show(audioLiveProgramTable);
            // Commits now and allows state loss, so the fragment is attached before getProgramList
            // runs, even after the activity state is saved.
            transaction.commitNowAllowingStateLoss();
            // A tap on the popup's own root, outside the table, closes it the same way as the
            // close button.
            programView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAnimation.cancel();
                    ((ViewGroup) programView.getParent()).removeView(programView);
                }
            });
            getProgramList();
        } else {
            //替换
            ViewGroup viewGroup = (ViewGroup) programView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(programView);
            }
            //然后将视图显示
            programView.setVisibility(View.VISIBLE);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            if (programView.getParent() == null) {
                decorView.addView(programView, layoutParams);
            }
            // reset makes the animation replay from its start each time it opens.
            showAnimation.reset();
            programView.startAnimation(showAnimation);
        }
    }


    /**
     * Runs its body only once, while programView is null: it marks the list as not loaded, builds
     * the table fragment with "fullScreen" false, and inflates the popup without a parent.
     */
    protected void initProgramList() {
        if (programView == null) {
            programListItems = null;
            audioLiveProgramTable = new AudioLiveProgramTable();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fullScreen", false);
            audioLiveProgramTable.setArguments(bundle);

            //show popwindow
            programView = LayoutInflater.from(this).inflate(R.layout.aappfactory_audioliveprogram_popwin_half, null);
        }
    }

    /**
     * Registers the local receiver for program picks and toggles and the context receiver for
     * time, completion and toggle events, marking each registed for finish. It then starts the
     * service with action 65284.
     */
    protected void initBroad() {
        liveReplayBroadcast = new LiveReplayBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PlayAction");
        filter.addAction("ToggleAction");
        liveReplayBroadcast.registed = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(liveReplayBroadcast, filter);
        liveReplayBroadcast.liveReplayHandle = this;
        liveReplayBroadcast.setToggleHandle(this);

        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction("AudioLive_UpdateTime");
        audioFilter.addAction("AudioLiveComplete");
        audioFilter.addAction("toggle_live_audio");
        broadcast = new AudioLiveBroadcast();
        broadcast.registed = true;
        registerReceiver(broadcast, audioFilter);
        broadcast.audioLiveBroadHanlder = this;

        Intent intent = new Intent();
        intent.putExtra("Action", 65284);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open program popup; only when none is attached does the activity
        // handle back.
        if (programView != null && programView.getParent() != null) {
            showAnimation.cancel();
            ((ViewGroup) programView.getParent()).removeView(programView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected List<View> getPaidViews() {
        // The seekbar is the only view handed over as paid content.
        List<View> views = new ArrayList<>();
        views.add(seekbar);
        return views;
    }

    protected void getAudioDetail() {
        // Stops once the activity is finishing.
        if (isFinish) {
            return;
        }

        String catid = "";
        if (catalogItem != null) {
            catid = catalogItem.getCatid();
        }
        // Logged-in users get the uid variant; the two invoker methods take their id, uid and
        // catid arguments in different orders.
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        if (userInfo.isLogin()) {

            newsDetailInvoker.getArticleByIdWithUid("" + articleItem.getId(), catid, userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById("" + articleItem.getId(), userInfo.getUserid(), catid);
        }

    }

    /**
     * Handles the detail response and picks free playback or the pay flow.
     */
    class AudioDetailCallBack implements DataInvokeCallBack<ArticleItemReciver> {

        @Override
        public void success(ArticleItemReciver articleItemReciver) {
            // The summary check and text use the item held before the fetched item replaces it two
            // lines below.
            if (articleItemReciver.state) {
                if (TextUtils.isEmpty(articleItem.getSummary())) {
                    setCl_lyaoutVisiable(View.GONE);
                } else {
                    setCl_lyaoutVisiable(View.VISIBLE);
                    audioDes.setText(articleItem.getSummary());
                }
                isGetDeatils = true;
                articleItem = articleItemReciver.articleItem;
                refreshBottomStyle(articleItemReciver.articleItem, 1);
                UserRecommend.addItemKeyWord(articleItem, AudioLiveDetailActivityHalf.this);

                // cancelSupport 0 from the server config turns off support on this article.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getApplicationContext()).cancelSupport == 0) {
                    articleItem.setIsSupport(0);
                }

                // An empty goods id means free content, so the line is played at once; otherwise
                // the pay helper decides, and playback follows through onPaidAudio.
                if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                    normalPayUtil.showPaidView();
                    sendPlayCMD();
                } else {
                    normalPayUtil.judgeShowPayView(articleItem);
                }
                // When the service is already playing, isPlay is set to the opposite of its state,
                // so the togglePauseAudio call flips it back. Example: service playing gives
                // isPlay false, then the else branch sets it true and sends action 3 if not
                // complete.
                if (continuePlay) {
                    isPlay = !serviceBinder.isPlay();
                    isFirst = false;
                    togglePauseBtn.setClickable(true);
                    togglePauseAudio();
                }
                AudioIDs = articleItem.getId();
                // Points are granted with a "1" or "0" study-content flag taken from the movie
                // data.
                Addintegral.addintegral(AudioLiveDetailActivityHalf.this, 2, "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");

                getComponentData();
            } else {
                isGetDeatils = true;
                ToastUtil.show(AudioLiveDetailActivityHalf.this, R.string.noraml_newserror);
            }
            // The skeleton and error views are hidden after both success branches, but not on
            // fault.
            broccoliLayout.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
        }

        @Override
        public void fault(Object error) {
            ToastUtil.show(AudioLiveDetailActivityHalf.this, R.string.noraml_newserror);
        }
    }

    /**
     * Without auto-play the URL is only kept and the toggle button is made clickable, so toggle
     * starts it later.
     */
    protected void playWithKinds(String url, ArticleItem item, String cdnEntrypt) {
        if (isAutoPlay) {
            startPlay(url, item, cdnEntrypt);
        } else {
            togglePauseBtn.setClickable(true);
        }
    }

    @Override
    public void startPlay(String url, ArticleItem articleItem, String cdnEncrypt) {
        startPlay(url, articleItem, cdnEncrypt, false);
    }

    /**
     * re is sent as the boolean ACTION_ATTACH_DATA extra and is true only for a replay from
     * reHear. The CDN key and iv come from the global server config.
     */
    public void startPlay(String url, ArticleItem articleItem, String cdnEncrypt, boolean re) {
        getDeatils = true;
        isPlay = true;
        isComplete = false;
        Intent intent = new Intent();
        intent.putExtra(Intent.ACTION_ATTACH_DATA, re);
        intent.putExtra("Action", 1);
        intent.putExtra("url", url);
        intent.putExtra("data", articleItem);
        intent.putExtra("cdnEncrypt", cdnEncrypt);
        intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        intent.putExtra("catalog", catalogItem);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
        updateToggleDrawable();
        //当前音频栏目的位置
        Map map = new HashMap();
        map.put(TAG, lineIndex);
        AppSharePreference.saveData(TAG, map, this);
    }

    //切换直播线路
    protected void changeLinePlay() {
        // Sends action 5, then sendPlayCMD replays the saved line; playback starts only if
        // isAutoPlay is set, as handleItem does before calling this.
        Intent intent = new Intent();
        intent.putExtra("Action", 5);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
        sendPlayCMD();

    }

    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver messageReciver) {
            Log.d(TAG, "LivePlayBackUrlReciver success");
            // A failed state is ignored without a toast; only a successful reply with no
            // "data.url" shows the error.
            if (messageReciver.state) {
                JSONObject object = messageReciver.orginData.optJSONObject("data");
                if (object != null && !TextUtils.isEmpty(object.optString("url"))) {
                    reHear(object.optString("url"));
                } else {
                    ToastUtil.show(AudioLiveDetailActivityHalf.this, R.string.getplaybackurlerror);
                }
            }
        }

        @Override
        public void fault(Object error) {
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(AudioLiveDetailActivityHalf.this, R.string.getplaybackurlerror);
        }
    }

    /**
     * Sends action 5 to the service before starting the replay URL with re set to true.
     */
    protected void reHear(String url) {
        Intent intent = new Intent();
        intent.putExtra("Action", 5);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
        startPlay(url, articleItem, cdnEncrypt, true);

    }

    /**
     * Set while the user has paused, so updateCurrentTime does not set isPlay back to true from a
     * late time broadcast.
     */
    boolean isPause = false;

    /**
     * Playing goes to paused with action 2. Paused goes to playing with action 3 unless playback
     * had completed; after completion sendPlayCMD starts the line again, and the Intent is still
     * sent without an action code.
     */
    @Override
    void togglePauseAudio() {
        Intent intent = new Intent();
        intent.setClass(AudioLiveDetailActivityHalf.this, AudioLivePlayService.class);
        if (isPlay) {
            isPause = true;
            isPlay = false;
            intent.putExtra("Action", 2);
        } else {
            isPause = false;
            isPlay = true;
            if (!isComplete) {
                intent.putExtra("Action", 3);
            } else {
                sendPlayCMD();
            }
        }
        startService(intent);
        updateToggleDrawable();
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        if (!isPause) {
            isPlay = true;
        }
        // The time extra is in milliseconds and is cut to whole seconds, so 65000 gives 65.
        int progress = (int) (intent.getLongExtra("time", 0) / 1000);
        String current = Tools.convertTimeFormat(progress);
        seekbar.updateText(current);
        // When opened from the float window, isFirst is cleared so the first toggle pauses or
        // resumes instead of starting anew.
        if (fromAudioWinUtils) {
            isFirst = false;
        }
    }

    @Override
    public void audioComplete(Intent intent) {
        isPlay = false;
        isComplete = true;
        updateToggleDrawable();
    }

    @Override
    public void togglePauseAudio(Intent intent) {
        togglePauseAudio();
    }

    class ProgramListCallBack implements DataInvokeCallBack<LiveProgramListReciver> {

        @Override
        public void success(LiveProgramListReciver liveProgramListReciver) {
            // A null list becomes empty, marking it loaded. An empty list shows the toast and
            // returns, so showStreamLine is not called and the popup stays hidden.
            programListItems = liveProgramListReciver.programListItems;
            IF:
            {
                if (programListItems == null) {
                    programListItems = new ArrayList<>();
                }
                if (programListItems.size() == 0) {
                    ToastUtil.showCustomView(AudioLiveDetailActivityHalf.this, R.string.no_audioprogramlist);
                    return;
                }
                if (audioLiveProgramTable != null) {
                    audioLiveProgramTable.success(liveProgramListReciver);
                }

                try {
                    // Reads the week item at the table's middle index. A missing index or a null
                    // table throws and is caught, and showStreamLine still runs after.
                    LiveProgramListReciver.ProgramWeekItem item = programListItems.get(audioLiveProgramTable.middle);
                    if (item == null || item.programList == null) {
                        break IF;
                    }
                    for (int i = 0; i < item.programList.size(); i++) {
                        ProgramListItem program = item.programList.get(i);
                        ProgramListItem.GuideItemState itemState = ProgramListItem.getItemState(program);
                        if (itemState.equals(ProgramListItem.GuideItemState.LIVE)) {
                            // The start and end times of LIVE programs are parsed, but the results
                            // are not kept.
                            DateParse.getDate(0, 0, 0, 0, program.getStarttime(), null, "HH:mm");
                            DateParse.getDate(0, 0, 0, 0, program.getEndtime(), null, "HH:mm");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The list is now loaded and not empty, so this call shows the popup.
            showStreamLine();
        }

        @Override
        public void fault(Object error) {
            // A failed fetch leaves an empty list, so showStreamLine and later openings show the
            // "no programs" toast instead of fetching again.
            if (programListItems == null) {
                programListItems = new ArrayList<>();
            }
            Log.d(TAG, "get audio live programlist failed:" + error);
            showStreamLine();

        }
    }

    /**
     * Follows the same three-state logic as openProgramList.
     */
    @Override
    protected void showStreamLine() {
        initAnimation();
        if (programListItems == null) {
            //正在调用接口
            ToastUtil.showCustomView(AudioLiveDetailActivityHalf.this, R.string.isinvoke_audioprogramlist);
            initProgramList();
            showOrHide();
        } else if (programListItems.size() == 0) {
            ToastUtil.showCustomView(AudioLiveDetailActivityHalf.this, R.string.no_audioprogramlist);
        } else {
            showOrHide();
        }
    }

    protected void getProgramList() {
        // The callback and invoker are created once; every call fetches again by the article's
        // vid.
        if (programListCallBack == null) {
            programListCallBack = new ProgramListCallBack();
            liveProgramListInvoker = new VideoLiveProgramListInvoker(programListCallBack);
        }
        liveProgramListInvoker.getLiveVideoProgramList(articleItem.getVid());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void handleItem(ProgramListItem item) {
        try {

            Iterator<Map.Entry<String, String>> iterator = lineMap.entrySet().iterator();
            TextView textView = Utility.findViewById(mRootView, R.id.tv_live_statue);
            // A replay pick sets this article's replay flag and requests a playback URL for every
            // line, so each reply that carries a URL calls reHear. A live pick clears the flag,
            // turns on auto-play and restarts the saved live line. Any other state does nothing.
            if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(item)) {
                getSharedPreferences("REPLAY_MARK_FLAG", MODE_PRIVATE).edit().putBoolean("REPLAY_MARK_FLAG" + articleItem.getId(), true).commit();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    String reviewUrl = next.getValue();
                    // Start and end are turned into epoch milliseconds; a 10:00 to 11:00 program
                    // gives endts - begints = 3,600,000. A date that will not parse ends in the
                    // catch below.
                    Date sdate = DateParse.parseDate(item.getStarttime(), null);
                    Date edate = DateParse.parseDate(item.getEndtime(), null);
                    double durationSecond = Math.floor((edate.getTime() - sdate.getTime()) / 1000);
                    long begints = sdate.getTime();
                    long endts = edate.getTime();
                    // The auth code comes from the CDN mode built with the global key and iv; when
                    // no mode is found an empty code is sent.
                    AuthMode mode = URLAuth.EncrptMode(cdnEncrypt
                            , AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                            , AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                    liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(reviewUrl, (mode != null) ? mode.getCode() : "", begints, endts);
                }
            } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(item)) {
                getSharedPreferences("REPLAY_MARK_FLAG", MODE_PRIVATE).edit().putBoolean("REPLAY_MARK_FLAG" + articleItem.getId(), false).commit();
                this.isAutoPlay = true;
                changeLinePlay();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a read-enter event with the article's id, domain, url, title and content; onStop
        // reports the matching exit with the same fields.
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readEnter(userInfo,
                    articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readExit(userInfo,
                    articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }

    }

    /**
     * Adds 0.5 so the caller's intValue truncation rounds to the nearest pixel: 27 dp at density 3
     * is 81.5, which becomes 81.
     */
    private Float dp2px(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return dp * displayMetrics.density + 0.5f;
    }

    /**
     * Full-size params used whenever programView is added to the decor view; as a field
     * initializer it is ready before onCreate.
     */
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    public void noNetwork() {
        mErrorView.setVisibility(View.VISIBLE);
        emptyTipsText.setText("网络请求失败，请点击重试");
        // The retry listener checks hasNetWork on each click: it reloads the detail when a network
        // is present and otherwise shows the network dialog.
        mErrorView.setOnClickListener(v -> {
            if (hasNetWork) {
                getAudioDetail();
            } else {
                showNetWorDialog();
            }
        });
    }
}
