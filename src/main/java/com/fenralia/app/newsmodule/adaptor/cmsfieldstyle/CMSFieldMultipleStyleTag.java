/*
 * Binds a three-image row. Every bind walks three image slots, sizing each to a 4:3 height once it
 * has a width and loading the path at the same index when one exists. In round mode the first and
 * third slots get corner radii and the middle one gets none. getView binds one of two title view
 * sets, depending on server config.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.utils.read.ReadPlayView2;

/**
 * 多图样式，3图1标题，圆角模式下左右两边图片带外侧圆角，图片按 4:3 显示
 */
public class CMSFieldMultipleStyleTag extends BaseCMSStyleTag implements CMSStyleItemHandle {

    CornerBlurView img1;
    CornerBlurView img2;
    CornerBlurView img3;

    public CMSFieldMultipleStyleTag(View view, CatalogItem catalogItem) {
        super(view, catalogItem);
    }

    @Override
    public void setCMSStyleItemData(final ArticleItem item) {
        inflate();
        setBaseInfo(item);
        final CornerBlurView[] views = {img1, img2, img3};
        final boolean round = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
        float radius = itemView.getResources().getDimension(R.dimen.defaultloading_roundradius);
        // All three slots are visited even when there are fewer paths; with 2 paths, slots 0 and 1
        // load and slot 2 gets no new image.
        for (int i = 0; i < 3; i++) {
            boolean hasPic = i < item.getCmsCustomStyle().getImgPath().size();
            final CornerBlurView itemImageView = views[i];
            // An unmeasured view waits for a pre-draw pass. The listener removes itself on the
            // first pass that sees a width, so the resize runs once, and returning true lets
            // drawing go on.
            if (itemImageView.getMeasuredWidth() > 0) {
                resizeItemImage(itemImageView);
            } else {
                itemImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (itemImageView.getMeasuredWidth() > 0) {
                            itemImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            resizeItemImage(itemImageView);

                        }
                        return true;
                    }
                });
            }
            if (hasPic) {
                String imageUrl = (String) item.getCmsCustomStyle().getImgPath().get(i);

                // 图片加载尺寸取固定宽高
                int imgWidth = (int) img1.getResources().getDimension(R.dimen.dimen114dp);
                int imgHeight = (int) img1.getResources().getDimension(R.dimen.dimen87);

                // The radius goes in mirrored argument positions for slots 0 and 2, and the middle
                // slot loads without any radius.
                if (round) {
                    if (i == 0) {
                        img1.setImgSize(imgWidth, imgHeight);
                        img1.load(imageUrl, radius, 0, radius, 0);
                    } else if (i == 2) {
                        img3.setImgSize(imgWidth, imgHeight);
                        img3.load(imageUrl, 0, radius, 0, radius);
                    } else {
                        img2.setImgSize(imgWidth, imgHeight);
                        img2.load(imageUrl);
                    }
                } else {
                    // views[i] is the same view as img1, img2 or img3 for i of 0, 1 or 2.
                    views[i].setImgSize(imgWidth, imgHeight);
                    views[i].load(imageUrl);
                }
            }
        }
    }

    @Override
    public void getView() {
        initSpiderView();
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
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

    /**
     * 三图模式图片固定比例 4:3
     */
    protected void resizeItemImage(View imageView) {
        // Height = (screen width − 2 × divider − 2 × side margin) / 3 / 1.3333334, and the
        // division by 3 is integer division. With 1080, 6 and 30 px: (1080 − 12 − 60) / 3 = 336,
        // and 336 / 1.3333334 ≈ 252. Only the height changes; the width stays as laid out.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int divider_size = view.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int marginLR = view.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);
        lp.height = (int) ((view.getResources().getDisplayMetrics().widthPixels - divider_size * 2 - marginLR * 2) / 3 / 1.3333334f);
        imageView.setLayoutParams(lp);
        // requestLayout applies the new height, and postInvalidate schedules a redraw of the whole
        // row.
        imageView.requestLayout();
        view.postInvalidate();
    }
}
