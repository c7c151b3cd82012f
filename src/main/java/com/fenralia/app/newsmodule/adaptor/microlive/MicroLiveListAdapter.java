/*
 * Binds micro-live rows. setViewHolderData gives the row view, MicroLiveHolder and article to
 * setBaseNewsItemData, and getLayoutResID names the micro-live collection layout.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** Binds micro-live rows. */
public class MicroLiveListAdapter extends BaseNewsListStyleItemAdaptor {
    public boolean isRecommendList;
    public PlayClickListener playClickListener;

    public MicroLiveListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /**
     * The row view must be a ViewGroup, or the cast throws ClassCastException.
     */
    public void setViewHolderData(View item, MicroLiveHolder holder, ArticleItem articleItem) {
        setBaseNewsItemData((ViewGroup) item, holder, articleItem);
    }

    @Override
    public int getLayoutResID() {
        // The layout id reported to the base adaptor for micro-live rows.
        return R.layout.aappfactory_itemliststyle_microlive_collection;
    }
}
