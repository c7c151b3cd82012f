package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity;

/** Opens the detail screen of a list item: videos in the video screen, the rest as image-text. */
public class NewsItemClickUtils {
    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem catalog) {
        ArticleItem article = (ArticleItem) item;
        boolean video = article.video != null && !article.video.isEmpty();
        Intent intent = new Intent(context, video ? ShanShiPinVideoVodHorizontalStyleActivity.class : ImageTextDetailActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("catalog", catalog == null ? new CatalogItem() : catalog);
        context.startActivity(intent);
    }

    /**
     * Opens a link item (an url, no article): in the system browser, with the user's token added
     * when needToken; intent's extras go along.
     */
    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem catalog, Intent intent, boolean needToken, boolean a, boolean b) {
        ArticleItem article = (ArticleItem) item;
        android.net.Uri uri = android.net.Uri.parse(article.url);
        if (needToken) {
            uri = uri.buildUpon().appendQueryParameter("token", com.fenralia.app.user.model.UserInfo.getUserInfo(context).token).build();
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
