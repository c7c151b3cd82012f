/*
 * Builds and drives the bottom action bar shared by news detail screens: back, comment box,
 * comment count, like, collect and share. The server's NewsDetailStyleConfig supplies a set of
 * button keys that decides which controls are visible and in what order, plus optional icon URLs
 * that replace the bundled drawables. onCreate loads the config, runs the subclass hooks, wires
 * each control and reorders the bar, then registers a network receiver. onResume starts the
 * collection check once and refreshes like status, while refreshBottomStyle pushes new article
 * data into share, like and comment widgets. Collection callbacks re-enable the collect button and
 * swap its icon.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity;
import com.fenralia.app.SdkRun;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.share.ShareWrap;
import com.fenralia.app.reslib.config.NewsDetailStyleConfig;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.pdmi.module_uar.http.UarStatisticsUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Expects the content view set up before this onCreate to contain the bottom bar ids looked up
 * here, since every init method dereferences the found views directly.
 */
public abstract class StyleSetActivity extends HandleDataCollectActivity implements CollectionController.CollectStatusListener {
    /**
     * Always re-added first by orderView, and shown only while the top title bar is hidden, so one
     * back control is visible at a time.
     */
    protected View bottomBack;
    /** 分享 */
    protected ImageView bottomShareView;
    /** 收藏框 */
    private ImageView bottomCollectionBtn;
    /**
     * Starts true, so toggleTitleBar(true) with the default state returns early and changes
     * nothing.
     */
    protected boolean titleBarIsOpen = true;
    protected CatalogItem catalogItem;
    /**
     * Its key set drives both visibility and order of the bottom controls; the same string keys
     * appear in prepareOriginalViewMap and the show methods.
     */
    public NewsDetailStyleConfig newsDetailStyleConfig;
    /**
     * setWhiteBottomButton runs before initBottomView, so a subclass override that sets this flag
     * there makes every default and loaded icon be tinted white.
     */
    public boolean isWhiteColor = false;
    protected ShareWrap shareWrap;
    /**
     * Created on the first onResume only; it reports back through the three onCollection
     * callbacks.
     */
    protected CollectionController collectionController;
    private BadgeView commentBadgeView;
    /**
     * Overwritten by each icon setup before its load, and read by that setup's failure listener as
     * the fallback image.
     */
    private Drawable defaultDrawable;
    /**
     * Stays null until either the like config path or setLikeButtonNumb creates it; later code
     * checks for null before using it.
     */
    private NewsLikePresenter newsLikePresenter;

    protected TextView tvLetmeSay;
    protected ViewGroup bottomBarLayout;
    /**
     * Shared by the like presenter and LikeRefreshUtils, which both update its count and state.
     */
    private LikeBadgeView likeBadgeView;
    /** 网络是否可用  */
    protected boolean hasNetWork = false;
    /** 网络广播 */
    private NetChangeReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the config must exist before the title bar toggle and bottom
        // setup read it, and the top bar state must be settled before initBottomBack decides
        // whether the bottom back control shows.
        super.onCreate(savedInstanceState);
        // A default config stands in when the server sends none. Only subclasses that return true
        // from openTitleBarSetting let the config drive the top bar.
        newsDetailStyleConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNewsDetailConfig();
        if (null==newsDetailStyleConfig) {
            newsDetailStyleConfig = new NewsDetailStyleConfig();
            newsDetailStyleConfig.initDefault();
        }
        if(openTitleBarSetting()){
            toggleTitleBar(newsDetailStyleConfig.isShowTopBar());
        }

        // The second argument is true only for ImageTextDetailActivity and
        // ShanShiPinVideoVodHorizontalStyleActivity subclasses.
        shareWrap = new ShareWrap(this, this instanceof ImageTextDetailActivity || this instanceof ShanShiPinVideoVodHorizontalStyleActivity);
        // Hook runs before the bar is built so any color choice it makes is applied to the first
        // icons.
        setWhiteBottomButton();
        initBottomView();
        // Registered here and unregistered in onDestroy.
        initNetStatusBroad();
    }

    /**
     * Acts only on a real change: it records the new state, hides the text size control and shows
     * or hides the title bar. Example: default true with config isShowTopBar false hides the bar
     * and leaves titleBarIsOpen false.
     */
    protected void toggleTitleBar(boolean titleBarIsOpen){
        if(this.titleBarIsOpen==titleBarIsOpen)return;
        this.titleBarIsOpen = titleBarIsOpen;
        if (textSizeCtl != null) {
            textSizeCtl.setVisibility(View.GONE);
        }
        showView(titleBarIsOpen,mTitileBar);
    }
    private void initBottomView() {
        if(bottomBarLayout==null)bottomBarLayout = findViewById(R.id.linear_news_bottom_back_bar);
        // With an empty key set every show method hides its control, and with the top bar open the
        // back control is hidden too, so the whole bar is hidden; with the top bar closed the bar
        // stays, holding only the back control.
        if(newsDetailStyleConfig.getLinkedHashSet().size()==0&&titleBarIsOpen){
            bottomBarLayout.setVisibility(View.GONE);
            Log.d(TAG, "initBottomView bottom content is empty and back show on the top");
        }
        // Each init finds its view, sets its listener and visibility; orderView must come last
        // because it needs tvLetmeSay and the other views already found.
        initBottomBack();
        initCollect();
        initShare();
        initCommentButton();
        initLikeButton();
        initLetmeSay();
        orderView();

    }

    /**
     * With autoSize true each of the four cells wraps its content and splits only the leftover
     * space by equal weight; with false each width is 0, so the weights make all four cells equal
     * width.
     */
    protected void layoutBottomView(boolean autoSize){
        if (autoSize) {
            LinearLayout comment_layout = findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) comment_layout.getLayoutParams();
            para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            para.weight = 1;
            comment_layout.setLayoutParams(para);
            LinearLayout like_layout = findViewById(R.id.linear_like_layout);
            para = (LinearLayout.LayoutParams) like_layout.getLayoutParams();
            para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            para.weight = 1;
            like_layout.setLayoutParams(para);
            LinearLayout collect_layout = findViewById(R.id.linear_collect_layout);
            para = (LinearLayout.LayoutParams) collect_layout.getLayoutParams();
            para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            para.weight = 1;
            collect_layout.setLayoutParams(para);
            LinearLayout share_layout = findViewById(R.id.linear_share_layout);
            para = (LinearLayout.LayoutParams) share_layout.getLayoutParams();
            para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            para.weight = 1;
            share_layout.setLayoutParams(para);
        }else {
            LinearLayout comment_layout = findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) comment_layout.getLayoutParams();
            para.width = 0;
            para.weight = 1;
            comment_layout.setLayoutParams(para);
            LinearLayout like_layout = findViewById(R.id.linear_like_layout);
            para = (LinearLayout.LayoutParams) like_layout.getLayoutParams();
            para.width = 0;
            para.weight = 1;
            like_layout.setLayoutParams(para);
            LinearLayout collect_layout = findViewById(R.id.linear_collect_layout);
            para = (LinearLayout.LayoutParams) collect_layout.getLayoutParams();
            para.width = 0;
            para.weight = 1;
            collect_layout.setLayoutParams(para);
            LinearLayout share_layout = findViewById(R.id.linear_share_layout);
            para = (LinearLayout.LayoutParams) share_layout.getLayoutParams();
            para.width = 0;
            para.weight = 1;
            share_layout.setLayoutParams(para);
        }
    }
    /**
     * Rebuilds the bar: back first, then views in config key order, then any views whose keys the
     * config lacks. Unknown keys are skipped, and remove guarantees no view is added twice.
     * Example: keys share_button, comment_box give back, share, comment box, then collect, like
     * and comment in HashMap order, all of them GONE.
     */
    protected void orderView() {
        HashMap<String, View> originalViewMap = prepareOriginalViewMap();
        LinkedHashSet<String> viewOrder = newsDetailStyleConfig.getLinkedHashSet();
        // Clearing first is needed because a view that already has a parent cannot be added again.
        bottomBarLayout.removeAllViews();
        bottomBarLayout.addView(bottomBack);
        for (String s : viewOrder) {
            View view = originalViewMap.remove(s);
            if (view != null) {
                bottomBarLayout.addView(view);
            }
        }
        // Leftover views are still attached so later lookups through bottomBarLayout find them;
        // their visibility was already set to GONE by the show methods.
        if (!originalViewMap.isEmpty()) {
            for (Map.Entry<String, View> entry : originalViewMap.entrySet()) {
                bottomBarLayout.addView(entry.getValue());
            }
        }
    }

    /**
     * A fresh map on every call, because orderView removes entries while placing views.
     */
    protected HashMap<String, View> prepareOriginalViewMap() {
        HashMap<String, View> originalViewMap = new HashMap<>();
        originalViewMap.put("collection_button", findViewById(R.id.linear_collect_layout));
        originalViewMap.put("share_button", findViewById(R.id.linear_share_layout));
        originalViewMap.put("good_button", findViewById(R.id.linear_like_layout));
        originalViewMap.put("comment_button", findViewById(R.id.linear_comment_layout));
        originalViewMap.put("comment_box", tvLetmeSay);
        return originalViewMap;
    }

    private void initLikeButton() {
        likeBadgeView = bottomBarLayout.findViewById(R.id.likeBadgeView);
        // Tint, reset and click target must be set on the badge before showLikeButtonWithConfig
        // may hand it to a presenter.
        likeBadgeView.setTintIcon(isWhiteColor);
        likeBadgeView.setResDiss();
        likeBadgeView.setmButtonClickLike(StyleSetActivity.this);
        // When good_button is configured this reads articleItem, so the item must already be set
        // at this point.
        showLikeButtonWithConfig(true);
    }

    private void initCommentButton() {
        commentBadgeView = bottomBarLayout.findViewById(R.id.commentBadgeView);
        // Opens the comment list; the content is nulled on the held item itself, so the body text
        // is gone from articleItem for the rest of this screen. Broke-news detail screens add type
        // 5.
        commentBadgeView.setOnClickListener(v -> {
            Intent intent = new Intent();
            articleItem.setContent(null);
            intent.putExtra("data", articleItem);
            if (StyleSetActivity.this instanceof BaoLiaoDetailActivity) {
                intent.putExtra("type", 5);
            }
            intent.setClass(StyleSetActivity.this, XCommentActivity.class);
            startActivity(intent);
        });
        showCommentButtonWithConfig(true);
    }

    private void initShare() {
        bottomShareView = bottomBarLayout.findViewById(R.id.image_bottom_share);
        // The share panel is shown over the activity root view; moreClicked opens the same panel.
        bottomShareView.setOnClickListener(v -> shareWrap.show(mRootView));
        showShareWithConfig(true);
    }

    private void initCollect() {
        bottomCollectionBtn = bottomBarLayout.findViewById(R.id.image_bottom_collect);
        // Records the mark statistic through SdkRun.addTask when page info exists, then disables
        // the button until onCollectionOk or onCollectionErr enables it again, which blocks
        // repeated taps during a request.
        bottomCollectionBtn.setOnClickListener(v -> {
            if (pageInfoBean != null) {
                SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseMark(pageInfoBean));
            }
            bottomCollectionBtn.setEnabled(false);
            collectionController.collection();
        });
        showCollectWithConfig(true);
    }

    private void initBottomBack() {
        bottomBack = bottomBarLayout.findViewById(R.id.view_bottom_back);
        // Back here simply finishes the activity.
        bottomBack.setOnClickListener(v -> finish());
        // Shown only when the top bar is hidden, so there is a back control in exactly one place.
        showBottomBack(!titleBarIsOpen);
    }

    private void initLetmeSay() {
        tvLetmeSay = bottomBarLayout.findViewById(R.id.tv_letme_say);
        tvLetmeSay.setOnClickListener(v -> {
            // The dialog gets the current article, and for broke-news screens type 5, each time it
            // opens.
            commentDialogFram.articleItem = articleItem;
            if (StyleSetActivity.this instanceof BaoLiaoDetailActivity) {
                commentDialogFram.type = 5;
            }
            commentDialogFram.show(mRootView);
        });
        showLetMeSayWithConfig(true);
    }
    protected void showBottomBack(boolean show) {
        showView(show,bottomBack);
    }

    /**
     * Each show method makes its control visible only if the config lists its key and the switch
     * is true; the switch can hide a configured control but never show one the config omits.
     */
    protected void showLetMeSayWithConfig(boolean configSwitch) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("comment_box")&&configSwitch,tvLetmeSay);
    }

    protected void showCollectWithConfig(boolean configSwitch) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("collection_button")&&configSwitch,bottomBarLayout.findViewById(R.id.linear_collect_layout));
    }

    protected void showShareWithConfig(boolean configSwitch) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("share_button")&&configSwitch,bottomBarLayout.findViewById(R.id.linear_share_layout));
        // The default icon is built first because it serves both as the direct image when no URL
        // is set and as the fallback on a failed load.
        if (isWhiteColor) {
            defaultDrawable = Utility.tintDrawable(Color.WHITE, ContextCompat.getDrawable(this, R.drawable.common_share));
        } else {
            defaultDrawable = ContextCompat.getDrawable(this, R.drawable.common_share);
        }
        if (TextUtils.isEmpty(newsDetailStyleConfig.getShowIcon().share_button_un_icon)) {
            bottomShareView.setImageDrawable(defaultDrawable);
        } else {
            // Passes the default drawable into the load; on success the listener applies the white
            // tint when needed, on failure it shows the default. Returning false leaves Glide's
            // normal handling of the target in place.
            FunKt.load(bottomShareView, newsDetailStyleConfig.getShowIcon().share_button_un_icon, 0, defaultDrawable, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    bottomShareView.setImageDrawable(defaultDrawable);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (isWhiteColor) {
                        bottomShareView.setImageDrawable(Utility.tintDrawable(Color.WHITE, resource));
                    } else {
                        bottomShareView.setImageDrawable(resource);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Also runs on every setCommentData call, so the comment icon is reloaded whenever the article
     * is refreshed.
     */
    protected void showCommentButtonWithConfig(boolean configSwitch) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("comment_button")&&configSwitch,bottomBarLayout.findViewById(R.id.linear_comment_layout));
        if (isWhiteColor) {
            defaultDrawable = Utility.tintDrawable(Color.WHITE, ContextCompat.getDrawable(this, R.drawable.common_comments));
        } else {
            defaultDrawable = ContextCompat.getDrawable(this, R.drawable.common_comments);
        }
        if (TextUtils.isEmpty(newsDetailStyleConfig.getShowIcon().comment_button_un_icon)) {
            // No URL configured, so the bundled or tinted comment icon is used directly.
            commentBadgeView.setsetBadgeImageDrawable(defaultDrawable);
        } else {
            FunKt.load(commentBadgeView.getBadgeImageView(), newsDetailStyleConfig.getShowIcon().comment_button_un_icon, 0, defaultDrawable, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    commentBadgeView.setsetBadgeImageDrawable(defaultDrawable);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (isWhiteColor) {
                        commentBadgeView.setsetBadgeImageDrawable(Utility.tintDrawable(Color.WHITE, resource));
                    } else {
                        commentBadgeView.setsetBadgeImageDrawable(resource);
                    }

                    return false;
                }
            });
        }
    }
    protected void showLikeButtonWithConfig(boolean configSwitch) {
        // The presenter is created only the first time the like button is to be shown; hiding it
        // later keeps the existing presenter.
        boolean needShow = newsDetailStyleConfig.getLinkedHashSet().contains("good_button")&&configSwitch;
        if (needShow&&newsLikePresenter==null){
            likeBadgeView.setArticleItem(articleItem);
            newsLikePresenter = new NewsLikePresenter(this, likeBadgeView);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        }
        showView(needShow,bottomBarLayout.findViewById(R.id.linear_like_layout));
        // The horizontal video style subclass switches the badge to its video icon set each time
        // this runs.
        if (this instanceof ShanShiPinVideoVodHorizontalStyleActivity){
            likeBadgeView.needNewVideoIco=true;
            likeBadgeView.needNewIcon=false;
        }
    }


    /**
     * Uses GONE rather than INVISIBLE so hidden controls take no space in the bar.
     */
    protected void showView(boolean needShow,View view){
        if (needShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * 配置默认图标
     */
    public void setCustomIcom() {

    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open share panel; only a second press reaches the normal
        // back handling.
        if (shareWrap.isShowing()) {
            shareWrap.dismiss();
        } else {
            super.onBackPressed();
        }
    }



    /**
     * The comment box and comment button always share the same switch.
     */
    protected void showCommentRelativeView(boolean needShow){
        showLetMeSayWithConfig(needShow);
        showCommentButtonWithConfig(needShow);
    }

    protected boolean isShowComment(ArticleItem articleItem) {
        // Only the exact string "1" enables comments; null or any other value returns false.
        return "1".equals(articleItem.getIsComment());
    }

    /**
     * Empty hook for subclasses to pick the white icon style before the bar is built.
     */
    public void setWhiteBottomButton() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume only; the button stays disabled until onCollectionStatus
        // reports the stored state.
        if (collectionController == null) {
            bottomCollectionBtn.setEnabled(false);
            collectionController = new CollectionController(this, catalogItem, articleItem, this);
            collectionController.checkCollection();
        }
        try {
            // Like status is refreshed on every resume; any exception, including one from a null
            // articleItem, is ignored.
            LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
        }catch (Exception ignore){}

    }

    @Override
    protected void onDestroy() {
        // Releases the like data request, dismisses and releases the comment dialog, and
        // unregisters the receiver before the superclass teardown.
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }

        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Cleared so a second teardown pass cannot unregister the same receiver twice.
            receiver = null;
        }
        super.onDestroy();
    }

    public boolean showLikeViews() {
        // True only when the article exists, its tagsflag is 1 and the server config has other
        // functions with support above 0. Example: tagsflag 1 with support 0 gives false.
        if (articleItem != null) {
            if (articleItem.getTagsflag() == 1) {
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置点赞数量
     */
    private void setLikeButtonNumb(int pageType) {
        // Uses showLikeViews rather than the good_button key, and never changes the like cell's
        // visibility; it only fills count and support state.
        if (showLikeViews()) {
            //如果前面初始化没创建presenter，这里再次创建
            if (newsLikePresenter == null) {
                likeBadgeView.setArticleItem(articleItem);
                newsLikePresenter = new NewsLikePresenter(this, likeBadgeView);
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
            }
            likeBadgeView.setLikeNum(articleItem);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
            // Passes pageType through so the like data is loaded for the calling page kind.
            NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this, pageType);
        }
    }

    /*
     * 设置收藏按钮状态
     *
     * */
    private void showCollectionBtnStatus(boolean isAdding) {
        // isAdding true shows the collected icon set, false the uncollected one, each from config
        // URL when present.
        if (isAdding) {
            if (isWhiteColor) {
                defaultDrawable = Utility.tintDrawable(Color.WHITE, ContextCompat.getDrawable(this, R.drawable.common_collected));
            } else {
                defaultDrawable = ContextCompat.getDrawable(this, R.drawable.common_collected);
            }
            if (TextUtils.isEmpty(newsDetailStyleConfig.getShowIcon().collection_button_on_icon)) {
                bottomCollectionBtn.setImageDrawable(defaultDrawable);
            } else {
                FunKt.load(bottomCollectionBtn, newsDetailStyleConfig.getShowIcon().collection_button_on_icon, 0,defaultDrawable ,new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On a failed load this sets the bundled collected icon as a plain
                        // resource, so no white tint is applied on this path.
                        bottomCollectionBtn.setImageResource(R.drawable.common_collected);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isWhiteColor) {
                            bottomCollectionBtn.setImageDrawable(Utility.tintDrawable(Color.WHITE, resource));
                        } else {
                            bottomCollectionBtn.setImageDrawable(resource);
                        }

                        return false;
                    }
                });
            }
        } else {
            if (isWhiteColor) {
                defaultDrawable = Utility.tintDrawable(Color.WHITE, ContextCompat.getDrawable(this, R.drawable.common_un_collect));
            } else {
                defaultDrawable = ContextCompat.getDrawable(this, R.drawable.common_un_collect);
            }
            if (TextUtils.isEmpty(newsDetailStyleConfig.getShowIcon().collection_button_un_icon)) {
                bottomCollectionBtn.setImageDrawable(defaultDrawable);
            } else {
                FunKt.load(bottomCollectionBtn, newsDetailStyleConfig.getShowIcon().collection_button_un_icon, 0,defaultDrawable, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Same fallback for the uncollected state: the plain bundled resource
                        // without tint.
                        bottomCollectionBtn.setImageResource(R.drawable.common_un_collect);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isWhiteColor) {
                            bottomCollectionBtn.setImageDrawable(Utility.tintDrawable(Color.WHITE, resource));
                        } else {
                            bottomCollectionBtn.setImageDrawable(resource);
                        }

                        return false;
                    }
                });
            }
        }
    }

    /**
     * 收藏状态检测回调
     *
     * @param isAdding
     */
    @Override
    public void onCollectionStatus(boolean isAdding) {
        // Called after the initial check from onResume; enabling here ends the disabled state set
        // there.
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isAdding);
    }

    /**
     * 收藏、取消收藏成功回调
     *
     * @param isAdding
     * @param message
     */
    @Override
    public void onCollectionOk(boolean isAdding, String message) {
        // Called after a user toggle succeeds; the icon follows the new state.
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isAdding);
    }

    /**
     * 收藏、取消收藏失败回调
     *
     * @param err
     */
    @Override
    public void onCollectionErr(String err) {
        // On failure the button is enabled again but the icon keeps its previous state.
        bottomCollectionBtn.setEnabled(true);
    }

    public void refreshBottomStyle(ArticleItem newArticleItem, int pageType) {
        // Assigned first because share, like and comment updates all read articleItem.
        articleItem = newArticleItem;
        shareWrap.init(articleItem, catalogItem);
        setLikeButtonNumb(pageType);
        setCommentData();
    }


    /**
     * 分享
     */
    @Override
    protected void moreClicked() {
        // The top bar's more action opens the same share panel as the bottom share button.
        shareWrap.show(mRootView);
    }
    protected void setCommentData() {
        // Comments enabled: both comment controls follow the config and the badge shows the count.
        // Example: count 12 shows "12"; count 0 sets "0" but hides the badge text.
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
            commentBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
            commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
            if (articleItem.getCommentCount() > 0) {
                commentBadgeView.showBadgeText(true);
            } else {
                commentBadgeView.showBadgeText(false);
            }
        } else {
            // Comments disabled: both comment controls are hidden regardless of config.
            showCommentRelativeView(false);
        }
    }
    /**
     * 初始化网络判断
     */
    protected void initNetStatusBroad() {
        IntentFilter filter = new IntentFilter();
        // Three actions are registered, so one network change can deliver several broadcasts, each
        // handled separately by NetChangeReceiver.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetChangeReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * 打开网络设置弹窗
     */
    public void showNetWorDialog() {
        // The confirm button opens wireless settings: the settings action above API 10, otherwise
        // an explicit component of the settings app.
        Utility.showMessage(this, getResources().getString(R.string.home_tishi), getResources().getString(R.string.network_checktips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
            }
        }, true);
    }


    /**
     * 没有网络
     */
    public void noNetwork() {
    }

    /**
     * 是否拦截TitleBar显示隐藏设置
     * @return true 是，都值由实现方来添加。
     */
    protected boolean openTitleBarSetting() {
        // Default false leaves the title bar open and ignores the config's top bar flag;
        // subclasses return true to apply it.
        return false;
    }

    /**
     * 网络状态改变广播
     */
    protected class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the activity's connectivity service rather than the broadcast context; a null
            // active network counts as no network.
            ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                hasNetWork = true;
            } else {
                // Each broadcast without a usable network clears the flag, shows the settings
                // dialog and then calls the noNetwork hook.
                hasNetWork = false;
                showNetWorDialog();
                noNetwork();
            }
        }
    }
}
