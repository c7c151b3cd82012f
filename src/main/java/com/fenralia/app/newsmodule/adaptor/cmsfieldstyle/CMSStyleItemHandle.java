package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import com.fenralia.app.model.news.ArticleItem;

/** A CMS style part that shows an article. */
public interface CMSStyleItemHandle {
    void setCMSStyleItemData(ArticleItem item);
}
