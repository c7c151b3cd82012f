package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** A row's views: itemView is the row, rootView the same row (kept under both names). */
public class BaseViewHolder {
    public View itemView;
    public View rootView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        this.rootView = itemView;
    }
}
