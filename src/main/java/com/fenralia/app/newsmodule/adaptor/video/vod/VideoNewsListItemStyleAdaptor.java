/*
 * Supplies the base news-list adaptor with the video collection row layout. It can keep a
 * play-click listener, and it gives a typed entry point that binds a VideoNewsViewHolder through
 * the base adaptor's shared routine.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** Binds video rows. */
public class VideoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    /**
     * Null unless the three-argument constructor was used, so code that reads it must check for
     * null first.
     */
    public PlayClickListener playClickListener;

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    /**
     * The row view is cast to ViewGroup before the base binding is called, so the row's root must
     * be a ViewGroup.
     */
    public void setViewHolderData(View item, VideoNewsViewHolder holder, ArticleItem articleItem) {
        setBaseNewsItemData((ViewGroup) item, holder, articleItem);
    }

    /**
     * Every video row this adaptor produces uses this one layout.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }
}
