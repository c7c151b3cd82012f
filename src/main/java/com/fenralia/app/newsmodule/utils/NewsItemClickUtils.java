package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/** Opens a list item by its type. */
public class NewsItemClickUtils {
    /** Opens the article's page (its url), handing on the item and its catalog. */
    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem catalogItem) {
        String url = item instanceof ArticleItem ? ((ArticleItem) item).getUrl() : null;
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("type", type);
        intent.putExtra("content", item);
        intent.putExtra("catalog", catalogItem);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
