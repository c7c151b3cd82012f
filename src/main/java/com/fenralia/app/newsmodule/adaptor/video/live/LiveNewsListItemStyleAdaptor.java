/*
 * Binds live-stream articles into the rows of a catalog list. Each row view gets a
 * LiveNewsViewHolder that is cached in its tag, and the catalog decides which rendering the row
 * shows. A catalog of type "6" with a positive style shows the extra live layout, which is filled
 * through LiveNewsExtraStyleHolder (style 1 or any other value). Otherwise a CMS custom style is
 * tried first, and if that binds nothing, the default layout is used. Layouts start as ViewStubs
 * that are inflated on first use, and the holder fields are replaced with the inflated views, so
 * each stub inflates once per row view.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class LiveNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    /**
     * Passed to each new LiveNewsViewHolder for its CMS field style; it stays null when one of the
     * first two constructors is used.
     */
    PlayClickListener playClickListener;

    public LiveNewsListItemStyleAdaptor() {
    }

    public LiveNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public LiveNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem newsItem, int position) {
        // A view that was bound before already carries its holder in the tag, so the id lookups
        // and the CMS holder are built only on a view's first bind, with the listener and catalog
        // current at that moment.
        LiveNewsViewHolder viewHolder = (LiveNewsViewHolder) item.getTag();
        if (viewHolder == null) {
            viewHolder = new LiveNewsViewHolder(item, playClickListener, catalogItem);
            item.setTag(viewHolder);
        }
        setViewHolderData(item, viewHolder, newsItem);
    }

    public void setViewHolderData(View item, LiveNewsViewHolder liveNewsViewHolder, ArticleItem articleItem) {
        // Only catalog type "6" can select an extended style; for any other type, or no catalog,
        // catalogStyle stays 0 and the default branch runs. Example: type "6" with style 2 gives
        // 2, so the row shows the extra layout with its second sub-layout.
        int catalogStyle = 0;
        if (catalogItem != null && "6".equals(catalogItem.getCatalog_type())) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        // Called on every bind, before either branch, so a row reused from a CMS-styled item
        // starts from the hidden state.
        liveNewsViewHolder.cmsFieldStyleHolder.hide();
        if (catalogStyle > 0) {
            //额外的直播扩展布局
            liveNewsViewHolder.extraLiveStyle.setVisibility(View.VISIBLE);
            liveNewsViewHolder.defaultLiveStyle.setVisibility(View.GONE);
            // Every child of the extra container is hidden first, so only what
            // setExtraLiveStyleItemData turns back on stays visible.
            liveNewsViewHolder.hideExtraStleAllChildView();
            setExtraLiveStyleItemData(liveNewsViewHolder.extraStyleHolder, articleItem);
        } else {
            //原有的直播样式布局
            //CMS系统自定义素材样式数据绑定
            if (articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
                // A true result means the CMS style took the row, and the method returns without
                // touching the other layouts; false falls through to the native default layout.
                if (liveNewsViewHolder.cmsFieldStyleHolder.setCMSFieldStyle(articleItem)) {
                    return;
                }
                //CMS自定义没有获取到数据,按原生样式绑定
            }
            liveNewsViewHolder.extraLiveStyle.setVisibility(View.GONE);
            liveNewsViewHolder.defaultLiveStyle.setVisibility(View.VISIBLE);
            liveNewsViewHolder.shanShiPinStyle.setVisibility(View.GONE);
            liveNewsViewHolder.hideDefaultStyleAllChildView();
            // The default layout begins as a ViewStub. The first bind inflates it, replaces the
            // field with the inflated view and builds its holder, and later binds skip this; the
            // ViewGroup cast below needs the inflated view.
            if (liveNewsViewHolder.baseLiveStyleLayout instanceof ViewStub) {
                liveNewsViewHolder.baseLiveStyleLayout = ((ViewStub) liveNewsViewHolder.baseLiveStyleLayout).inflate();
                liveNewsViewHolder.initDefaultStyleHolder();
            }
            setBaseNewsItemData((ViewGroup) liveNewsViewHolder.baseLiveStyleLayout, liveNewsViewHolder.defaultStyleHolder, articleItem);
        }
    }

    /**
     * 额外直播样式数据绑定
     *
     * @param extraLiveNewsHolder
     * @param articleItem
     */
    public void setExtraLiveStyleItemData(LiveNewsExtraStyleHolder extraLiveNewsHolder, ArticleItem articleItem) {
        int catalogStyle = 0;
        if (catalogItem != null) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        // The style is read here without the type "6" check the caller made; value 1 selects the
        // first extra sub-layout and any other value, including 0, selects the second.
        if (catalogStyle == 1) {
            if (extraLiveNewsHolder.extraLiveStyle1Layout instanceof ViewStub) {
                extraLiveNewsHolder.extraLiveStyle1Layout = ((ViewStub) extraLiveNewsHolder.extraLiveStyle1Layout).inflate();
                extraLiveNewsHolder.initExtraStyle1LayoutHolder();
            }
            extraLiveNewsHolder.extraLiveStyle1Layout.setVisibility(View.VISIBLE);
            // The second sub-layout may still be its ViewStub here; setting a ViewStub to GONE
            // does not inflate it.
            extraLiveNewsHolder.extraLiveStyle2Layout.setVisibility(View.GONE);
            extraLiveNewsHolder.extraStyle1LayoutHolder.setExtraLiveStyleItemData(articleItem);

        } else {
            // The first sub-layout may still be its ViewStub; making it GONE leaves it uninflated.
            extraLiveNewsHolder.extraLiveStyle1Layout.setVisibility(View.GONE);
            if (extraLiveNewsHolder.extraLiveStyle2Layout instanceof ViewStub) {
                extraLiveNewsHolder.extraLiveStyle2Layout = ((ViewStub) extraLiveNewsHolder.extraLiveStyle2Layout).inflate();
                extraLiveNewsHolder.initExtraStyle2LayoutHolder();
            }
            extraLiveNewsHolder.extraLiveStyle2Layout.setVisibility(View.VISIBLE);
            extraLiveNewsHolder.extraStyle2LayoutHolder.setExtraLiveStyleItemData(articleItem);

        }
    }

    @Override
    public int getLayoutResID() {
        // The row layout must contain the defaultLiveStyle, shanShiPinStyle, baseLiveStyleLayout,
        // extraLiveStyle and cmsStyleCollection ids that LiveNewsViewHolder looks up.
        return R.layout.aappfactory_itemliststyle_live_collection;
    }
}
