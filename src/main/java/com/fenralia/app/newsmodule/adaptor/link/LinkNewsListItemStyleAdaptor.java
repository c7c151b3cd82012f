/*
 * Binds link rows. setViewHolderData gives the row view, LinkNewsViewHolder and article to
 * setBaseNewsItemData, and getLayoutResID names the link collection layout.
 */
package com.fenralia.app.newsmodule.adaptor.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** Binds link rows. */
public class LinkNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    public PlayClickListener playClickListener;

    public LinkNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /**
     * The row view must be a ViewGroup, or the cast throws ClassCastException.
     */
    public void setViewHolderData(View item, LinkNewsViewHolder holder, ArticleItem articleItem) {
        setBaseNewsItemData((ViewGroup) item, holder, articleItem);
    }

    @Override
    public int getLayoutResID() {
        // The layout id reported to the base adaptor for link rows.
        return R.layout.aappfactory_itemliststyle_link_collection;
    }
}
