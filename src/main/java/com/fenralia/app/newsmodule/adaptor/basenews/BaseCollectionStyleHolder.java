package com.fenralia.app.newsmodule.adaptor.basenews;

import android.view.View;

import com.fenralia.app.model.news.CatalogItem;

/** A holder of a row that collects several styles and shows one of them. */
public class BaseCollectionStyleHolder extends BaseStyleViewHolder {
    public BaseCollectionStyleHolder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }
}
