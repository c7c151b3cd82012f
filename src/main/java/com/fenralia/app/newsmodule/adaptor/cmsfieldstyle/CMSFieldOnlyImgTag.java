/*
 * Binds a single-image row: it sets the image height from the screen width, then loads the first
 * image path, if there is one, using the rounding setting from server config.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.utils.read.ReadPlayView2;

/**
 * 单图样式 1图 1标题，图片高度为屏宽的 1/4.5
 */
public class CMSFieldOnlyImgTag extends BaseCMSStyleTag implements CMSStyleItemHandle {

    public CornerBlurView mImageView;

    public CMSFieldOnlyImgTag(View view, CatalogItem catalogItem) {
        super(view, catalogItem);
    }

    @Override
    public void setCMSStyleItemData(final ArticleItem item) {
        inflate();
        setBaseInfo(item);
        int imgWidth = view.getResources().getDisplayMetrics().widthPixels;
        // For example, a screen 1080 px wide gives a height of 240 px.
        int imgHeight = (int) (imgWidth / 4.5f);
        mImageView.getLayoutParams().height = imgHeight;
        mImageView.requestLayout();
        if (item.getCmsCustomStyle().getImgPath().size() > 0) {
            String imgUrl = (String) item.getCmsCustomStyle().getImgPath().get(0);
            // Load width is the screen width minus dimen24. getHeight returns the last laid-out
            // height, which the requestLayout above has not yet changed, and is 0 before the first
            // layout.
            mImageView.setImgSize((int) (imgWidth - mImageView.getResources().getDimension(R.dimen.dimen24)), mImageView.getHeight());
            mImageView.load(imgUrl, AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
        }

    }

    /**
     * Binds this layout's own ids in place of the base lookup, starting with the spider row.
     */
    @Override
    public void getView() {
        initSpiderView();
        mImageView = Utility.findViewById(view, R.id.onlyImageView);
        tvNewsTip = view.findViewById(R.id.tvNewsTip);
        infoView = view.findViewById(R.id.infoView);
        stateLayout = view.findViewById(R.id.stateLayout);
        readPlayView = view.findViewById(R.id.readPlayView);
        stateText = view.findViewById(R.id.stateText);
        newsTitle = view.findViewById(R.id.newsTitle);
        //只使用第一套标题布局
        view.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.titleLayout2).setVisibility(View.GONE);
    }
}
