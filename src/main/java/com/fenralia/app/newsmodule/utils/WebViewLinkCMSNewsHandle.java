package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.net.Uri;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/** Links to the CMS's own articles (with an "articleid" parameter) open the article's screen. */
public class WebViewLinkCMSNewsHandle {
    public static boolean handleCMSNews(String url, Activity activity, Object extra, CatalogItem catalogItem) {
        String id = Uri.parse(url).getQueryParameter("articleid");
        if (id == null || !id.matches("\\d+")) return false;
        ArticleItem item = new ArticleItem();
        item.setId(Long.parseLong(id));
        NewsItemClickUtils.OpenItemNewsHandle(activity, item.type, item, catalogItem);
        return true;
    }
}
