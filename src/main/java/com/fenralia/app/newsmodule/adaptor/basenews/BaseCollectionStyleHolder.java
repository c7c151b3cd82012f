package com.fenralia.app.newsmodule.adaptor.basenews;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;

import com.fenralia.app.model.news.CatalogItem;

/** A holder of a row that collects several styles and shows one of them. */
public class BaseCollectionStyleHolder extends BaseStyleViewHolder {
    public BaseCollectionStyleHolder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }

    public BaseCollectionStyleHolder(View itemView) {
        super(itemView);
    }

    /** Binds the item into the shown style's base holder. */
    public void setBaseNewsItemData(ViewGroup trackView, NewsListViewBaseStyleHolder holder, ArticleItem item) {
        holder.setBaseNewsItemData(trackView, item, false, false);
    }
}
