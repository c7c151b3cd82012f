/*
 * Binds movie rows. Unlike the other row adaptors here, it is given a position and looks the
 * article up itself before calling setBaseNewsItemData.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** Binds movie rows by position. */
public class MovieDataListAdapter extends BaseNewsListStyleItemAdaptor {
    public PlayClickListener playClickListener;

    public MovieDataListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /**
     * The article comes from the base adaptor's getItem at this position. The row view must be a
     * ViewGroup for the cast.
     */
    public void setViewHolderData(View item, MovieViewHolder holder, int position) {
        setBaseNewsItemData((ViewGroup) item, holder, getItem(position));
    }

    @Override
    public int getLayoutResID() {
        // The layout id reported to the base adaptor for movie rows.
        return R.layout.yod_moivelist_item;
    }
}
