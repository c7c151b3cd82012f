/*
 * A row holder for the big-image recommend layout. It fills its whole item view from an
 * ArticleItem through the base holder, and keeps the play-click listener it was built with.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** The big-image recommend row. */
public class RecommendBigImgDefaultStyleHolder extends NewsListViewBaseStyleHolder {
    /**
     * The item view is cast to ViewGroup, so the row's root must be a ViewGroup or binding throws.
     * Both flags are passed as false on every bind.
     */
    public void setItemViewData(ArticleItem item) {
        setBaseNewsItemData((ViewGroup) itemView, item, false, false);
    }

    /**
     * Set once by the constructor and may be null if the caller passes null.
     */
    public PlayClickListener playClickListener;

    public RecommendBigImgDefaultStyleHolder(View itemView, PlayClickListener playClickListener, CatalogItem catalogItem) {
        super(itemView, catalogItem);
        this.playClickListener = playClickListener;
    }
}
