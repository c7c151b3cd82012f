/*
 * Combines the live-news row lookups with their binding. It has the same view fields and lazy
 * stubs as LiveNewsViewHolder, plus setViewHolderData and setExtraLiveStyleItemData, which choose
 * between the extended layout, a CMS custom style and the default layout for one article. The
 * catalog behind these choices and the CMS holder is the catalogItem field from the base class,
 * because the constructor passes only the view upward. The first run of each branch replaces a
 * stub field with its inflated view, so reusing one instance for the same view across binds
 * inflates each stub only once.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoStyle;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class LiveNewsViewHolderV2 extends BaseCollectionStyleHolder {
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View defaultLiveStyle;
    public View shanShiPinStyle;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public View baseLiveStyleLayout;
    public View extraLiveStyle;
    public LiveNewsExtraStyleHolder extraStyleHolder;
    public ShanShiPinVideoStyle shanShiPinVideoStyle;

    /**
     * Unlike LiveNewsViewHolder, this constructor takes no catalog; the CMS holder receives the
     * base class's catalogItem as it stands during construction.
     */
    public LiveNewsViewHolderV2(View item, PlayClickListener playClickListener) {
        super(item);
        defaultLiveStyle = item.findViewById(R.id.defaultLiveStyle);
        shanShiPinStyle = item.findViewById(R.id.shanShiPinStyle);
        baseLiveStyleLayout = item.findViewById(R.id.baseLiveStyleLayout);
        extraLiveStyle = item.findViewById(R.id.extraLiveStyle);
        // An extra holder already in the view's tag is reused rather than rebuilt.
        if (extraLiveStyle.getTag() == null) {
            extraStyleHolder = new LiveNewsExtraStyleHolder(extraLiveStyle);
            extraLiveStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (LiveNewsExtraStyleHolder) extraLiveStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(item.findViewById(R.id.cmsStyleCollection), playClickListener, catalogItem);
    }

    /**
     * The catalog is a parameter because this class declares no catalog field of its own; call
     * only after baseLiveStyleLayout has been inflated.
     */
    public void initDefaultStyleHolder(CatalogItem catalogItem) {
        if (baseLiveStyleLayout.getTag() == null) {
            defaultStyleHolder = new LiveNewsDefaultStyleHolder(baseLiveStyleLayout, catalogItem);
            baseLiveStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (LiveNewsDefaultStyleHolder) baseLiveStyleLayout.getTag();
    }

    /**
     * Hides direct children only and assumes defaultLiveStyle is a ViewGroup.
     */
    public void hideDefaultStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) defaultLiveStyle).getChildCount(); i++) {
            ((ViewGroup) defaultLiveStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraLiveStyle).getChildCount(); i++) {
            ((ViewGroup) extraLiveStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Only the first call inflates and wraps the stub; later calls see an inflated view and keep
     * the first listener.
     */
    public void initShanShiPinVideoStyle(PlayClickListener playClickListener) {
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinVideoStyle = new ShanShiPinVideoStyle(shanShiPinStyle, playClickListener);
        }
    }

    /**
     * Makes the same choice as the list adaptor: catalog type "6" with a style above 0 shows the
     * extended layout, and anything else tries the CMS style and then falls back to the default
     * layout. Example: type "6" with style 0 takes the default branch.
     */
    public void setViewHolderData(ArticleItem articleItem) {
        int catalogStyle = 0;
        if (catalogItem != null && "6".equals(catalogItem.getCatalog_type())) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        // Reset on every bind, so a reused row that last showed a CMS style starts from the hidden
        // state.
        cmsFieldStyleHolder.hide();
        if (catalogStyle > 0) {
            //额外的直播扩展布局
            extraLiveStyle.setVisibility(View.VISIBLE);
            defaultLiveStyle.setVisibility(View.GONE);
            hideExtraStleAllChildView();
            setExtraLiveStyleItemData(extraStyleHolder, articleItem);
        } else {
            //原有的直播样式布局
            //CMS系统自定义素材样式数据绑定
            if (articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
                // True means the CMS style bound the row, so the native layouts are left as they
                // are; false continues to the default layout.
                if (cmsFieldStyleHolder.setCMSFieldStyle(articleItem)) {
                    return;
                }
                //CMS自定义没有获取到数据,按原生样式绑定
            }
            extraLiveStyle.setVisibility(View.GONE);
            defaultLiveStyle.setVisibility(View.VISIBLE);
            shanShiPinStyle.setVisibility(View.GONE);
            hideDefaultStyleAllChildView();
            // The first default bind inflates the stub, swaps the field to the inflated view, and
            // only then builds the default holder over it; setBaseNewsItemData needs that inflated
            // ViewGroup.
            if (baseLiveStyleLayout instanceof ViewStub) {
                baseLiveStyleLayout = ((ViewStub) baseLiveStyleLayout).inflate();
                initDefaultStyleHolder(catalogItem);
            }
            setBaseNewsItemData((ViewGroup) baseLiveStyleLayout, defaultStyleHolder, articleItem);
        }
    }

    /**
     * 额外直播样式数据绑定
     *
     * @param extraLiveNewsHolder
     * @param articleItem
     */
    public void setExtraLiveStyleItemData(LiveNewsExtraStyleHolder extraLiveNewsHolder, ArticleItem articleItem) {
        // The style is read again without the type "6" check; 1 picks the first sub-layout, and
        // any other value picks the second.
        int catalogStyle = 0;
        if (catalogItem != null) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        if (catalogStyle == 1) {
            if (extraLiveNewsHolder.extraLiveStyle1Layout instanceof ViewStub) {
                extraLiveNewsHolder.extraLiveStyle1Layout = ((ViewStub) extraLiveNewsHolder.extraLiveStyle1Layout).inflate();
                extraLiveNewsHolder.initExtraStyle1LayoutHolder();
            }
            extraLiveNewsHolder.extraLiveStyle1Layout.setVisibility(View.VISIBLE);
            // The other sub-layout may still be a ViewStub, and making a ViewStub GONE does not
            // inflate it.
            extraLiveNewsHolder.extraLiveStyle2Layout.setVisibility(View.GONE);
            extraLiveNewsHolder.extraStyle1LayoutHolder.setExtraLiveStyleItemData(articleItem);

        } else {
            extraLiveNewsHolder.extraLiveStyle1Layout.setVisibility(View.GONE);
            if (extraLiveNewsHolder.extraLiveStyle2Layout instanceof ViewStub) {
                extraLiveNewsHolder.extraLiveStyle2Layout = ((ViewStub) extraLiveNewsHolder.extraLiveStyle2Layout).inflate();
                extraLiveNewsHolder.initExtraStyle2LayoutHolder();
            }
            extraLiveNewsHolder.extraLiveStyle2Layout.setVisibility(View.VISIBLE);
            extraLiveNewsHolder.extraStyle2LayoutHolder.setExtraLiveStyleItemData(articleItem);

        }
    }
}
