/*
 * A CMS style holder for a small topic. Each bind inflates its style and then fills in the base
 * title and info from the article.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.BaseCMSStyleTag;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSStyleItemHandle;

/** The CMS style of a small topic: its title and info line. */
public class TopicNewsHorizontalStyleHolder extends BaseCMSStyleTag implements CMSStyleItemHandle {
    public TopicNewsHorizontalStyleHolder(View view, CatalogItem catalogItem) {
        super(view, catalogItem);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        // inflate() runs on every bind, before setBaseInfo fills the views from item.
        inflate();
        setBaseInfo(item);
    }
}
