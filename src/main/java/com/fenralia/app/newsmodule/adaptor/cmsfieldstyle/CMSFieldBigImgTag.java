/*
 * Binds a single-image row. After inflating and binding the shared info, it decides whether the
 * image acts as a play button, sets the frame's aspect ratio from the custom style type, and loads
 * the first image path. Playback is handed to the PlayClickListener given at construction, after
 * an optional login check. getView binds one of two title view sets, depending on server config.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.fenralia.app.newsmodule.view.RatioFrameLayout;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.utils.read.ReadPlayView2;

/**
 * 大图样式，有图有标题，图片按样式类型以 2.4:1、16:9 或 1:1 显示
 */
public class CMSFieldBigImgTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    protected CornerBlurView itemIcon;
    protected ImageView videoPlayView;
    protected RatioFrameLayout iconLayout;
    private PlayClickListener playerListener;
    /**
     * Width-to-height ratios applied to iconLayout, and sizeP holds the one chosen on the last
     * bind: type 7 gives 16/9 (about 1.78), type 11 gives 1, and any other type gives 2.4.
     */
    public final float DEFAULT_SIZE = 2.4f;
    final float C16_9 = 16 / 9f;
    final float C1_1 = 1f;
    public float sizeP = DEFAULT_SIZE;

    public CMSFieldBigImgTag(View view, PlayClickListener playerListener, CatalogItem catalogItem) {
        super(view, catalogItem);
        this.playerListener = playerListener;
    }

    @Override
    public void setCMSStyleItemData(final ArticleItem item) {
        inflate();
        setBaseInfo(item);
        int appType = item.getType();
        // A recycled row drops the play click of the item it showed before.
        itemIcon.setOnClickListener(null);
        // setOnClickListener makes a view clickable again, so the image stays unclickable only
        // when no play listener is set below.
        itemIcon.setClickable(false);
        // 3、5 为可播放的类型
        if (appType == TypeX.NEWS.LIVE_VIDEO || appType == TypeX.NEWS.VIDEO) {
            // Among playable item types, only custom style types 7 and 1 show the play icon and
            // get a click handler; type 11 and all others hide it.
            if (item.getCmsCustomStyle().type == 7 || item.getCmsCustomStyle().type == 1) {
                videoPlayView.setVisibility(View.VISIBLE);
                //监听图片点击
                itemIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (playerListener != null) {

                            //判断是否有登录权限
                            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                                if (!UserInfo.isLogin(itemView.getContext())) {
                                    LoginUtils.invokeLogin(itemView.getContext());
                                    return;
                                }
                            }

                            // CMSFieldBigImgTag.this.view is needed because the click parameter
                            // named view shadows the field; the listener gets the row, the image
                            // frame and the article.
                            playerListener.onPlayIcoClick(CMSFieldBigImgTag.this.view, iconLayout, item);
                        }
                    }
                });
            } else {
                videoPlayView.setVisibility(View.GONE);
            }
        } else {
            videoPlayView.setVisibility(View.GONE);
        }
        if (itemIcon != null) {
            if (item.getCmsCustomStyle().type == 7) {
                sizeP = C16_9;
            } else if (item.getCmsCustomStyle().type == 11) {
                sizeP = C1_1;
            } else {
                sizeP = DEFAULT_SIZE;
            }
            iconLayout.setRatio(sizeP);
            // An empty image list leaves the ratio applied but loads nothing.
            if (item.getCmsCustomStyle().getImgPath().size() > 0) {
                String imgUrl = (String) item.getCmsCustomStyle().getImgPath().get(0);

                // Load width is the screen width minus dimen24, for example 1080 px minus 36 px
                // gives 1044. The height passed is the measured height, which is 0 before the
                // first layout pass.
                int imgWidth = (int) (view.getResources().getDisplayMetrics().widthPixels - itemIcon.getResources().getDimension(R.dimen.dimen24));
                itemIcon.setImgSize(imgWidth, itemIcon.getMeasuredHeight());
                itemIcon.load(imgUrl, AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
            }
        }
    }

    /**
     * Replaces the base lookup with this layout's ids, binding the spider row first. The title
     * view set not chosen below is hidden, so only one title shows.
     */
    @Override
    public void getView() {
        initSpiderView();
        itemIcon = Utility.findViewById(view, R.id.itemIcon);
        videoPlayView = view.findViewById(R.id.videoPlayView);
        iconLayout = view.findViewById(R.id.iconLayout);
        tvNewsTip = view.findViewById(R.id.tvNewsTip);
        infoView = view.findViewById(R.id.infoView);

        // 按配置选择使用哪一套标题布局
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getThree() == 1) {
            stateLayout = view.findViewById(R.id.stateLayout);
            readPlayView = view.findViewById(R.id.readPlayView);
            stateText = view.findViewById(R.id.stateText);
            newsTitle = view.findViewById(R.id.newsTitle);
            view.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.titleLayout2).setVisibility(View.GONE);
        } else {
            stateLayout = view.findViewById(R.id.stateLayout2);
            readPlayView = view.findViewById(R.id.readPlayView2);
            stateText = view.findViewById(R.id.stateText2);
            newsTitle = view.findViewById(R.id.newsTitle2);
            view.findViewById(R.id.titleLayout2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.titleLayout).setVisibility(View.GONE);
        }
    }
}
