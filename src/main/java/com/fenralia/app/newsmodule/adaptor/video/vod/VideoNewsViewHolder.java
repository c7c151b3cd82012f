/*
 * The video row holder. It keeps the play-click listener handed to it next to the base holder's
 * views, so code that binds the row can reach the listener.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** The video row; its play icon goes to the listener. */
public class VideoNewsViewHolder extends NewsListViewBaseStyleHolder {
    /**
     * Assigned once in the constructor. It is null if the adaptor that creates this holder has no
     * listener.
     */
    public PlayClickListener playClickListener;

    public VideoNewsViewHolder(View itemView, PlayClickListener playClickListener, CatalogItem catalogItem) {
        super(itemView, catalogItem);
        this.playClickListener = playClickListener;
    }
}
