package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.news.CatalogItem;

/** The base of the list-style holders: the row (itemView, also view) and its catalog. */
public class BaseStyleViewHolder {
    public View itemView;
    public View view;
    public CatalogItem catalogItem;
    public boolean isEssenceList;

    public BaseStyleViewHolder(View itemView, CatalogItem catalogItem) {
        this.itemView = itemView;
        this.view = itemView;
        this.catalogItem = catalogItem;
    }

    public BaseStyleViewHolder(View itemView) {
        this(itemView, null);
    }

    public Context getContext() {
        return view.getContext();
    }
}
