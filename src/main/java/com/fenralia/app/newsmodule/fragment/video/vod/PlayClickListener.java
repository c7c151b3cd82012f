package com.fenralia.app.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;

/** The play icon of a video in a list was tapped; container is where its player goes. */
public interface PlayClickListener {
    void onPlayIcoClick(View rootView, ViewGroup container, ArticleItem item);
}
