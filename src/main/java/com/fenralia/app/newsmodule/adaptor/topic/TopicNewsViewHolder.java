/*
 * A topic row holder that adds nothing to the base news-list holder. All of its view lookups and
 * binding come from NewsListViewBaseStyleHolder.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** The topic row. */
public class TopicNewsViewHolder extends NewsListViewBaseStyleHolder {
    /**
     * catalogItem is passed through unchanged to the base holder.
     */
    public TopicNewsViewHolder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }
}
