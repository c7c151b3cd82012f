/*
 * A holder for one extra-style live row. It binds the whole item view from an ArticleItem using
 * the base holder's shared routine.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** A live row in the catalog extra style. */
public class LiveNewsExtraStyle1Holder extends NewsListViewBaseStyleHolder {
    /**
     * The root must be a ViewGroup for this cast. Both flags are passed as false, the same as in
     * the big-image recommend holder.
     */
    public void setExtraLiveStyleItemData(ArticleItem item) {
        setBaseNewsItemData((ViewGroup) itemView, item, false, false);
    }

    /**
     * LiveNewsExtraStyleHolder builds this holder with a null catalogItem.
     */
    public LiveNewsExtraStyle1Holder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }
}
