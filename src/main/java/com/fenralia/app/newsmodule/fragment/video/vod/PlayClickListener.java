package com.fenralia.app.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;

/** Told when a list row's play icon is tapped. */
public interface PlayClickListener {
    void onPlayIcoClick(View rootView, ViewGroup container, ArticleItem item);
}
