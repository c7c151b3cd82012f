/*
 * Binds image-text rows. setViewHolderData gives the row view, ImageTextNewsViewHolder and article
 * to setBaseNewsItemData, and getLayoutResID names the image-text collection layout.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** Binds image-text rows. */
public class ImageTextNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    public PlayClickListener playClickListener;

    public ImageTextNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /**
     * The row view must be a ViewGroup, or the cast throws ClassCastException.
     */
    public void setViewHolderData(View item, ImageTextNewsViewHolder holder, ArticleItem articleItem) {
        setBaseNewsItemData((ViewGroup) item, holder, articleItem);
    }

    @Override
    public int getLayoutResID() {
        // The layout id reported to the base adaptor for image-text rows.
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }
}
