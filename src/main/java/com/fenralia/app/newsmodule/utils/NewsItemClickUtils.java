package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.newsmodule.activity.ArticleDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity;
import com.fenralia.app.user.model.UserInfo;

/**
 * Opens a list item by its type: a video on the horizontal video screen, an image-text article
 * (or an item known only by its id, type 0) on the detail screen with its bottom bar, any other
 * type on the plain article screen.
 */
public class NewsItemClickUtils {
    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem catalogItem) {
        if (context == null || !(item instanceof ArticleItem)) return;
        ArticleItem article = (ArticleItem) item;
        addHistory(context, article);
        boolean video = type == TypeX.NEWS.VIDEO || article.video != null && !article.video.isEmpty();
        Intent intent = new Intent(context, video ? ShanShiPinVideoVodHorizontalStyleActivity.class
                : type <= 1 ? ImageTextDetailActivity.class : ArticleDetailActivity.class);
        intent.putExtra("data", item);
        intent.putExtra(ArticleDetailActivity.EXTRA_ARTICLE, item);
        intent.putExtra(ArticleDetailActivity.EXTRA_TYPE, type);
        intent.putExtra(ArticleDetailActivity.EXTRA_CATALOG, catalogItem);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
            uri = uri.buildUpon().appendQueryParameter("token", UserInfo.getUserInfo(context).token).build();
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /** Adds the item to the browse history when a user is logged in; failures are ignored. */
    public static void addHistory(Context context, ArticleItem item) {
        UserInfo user = UserInfo.getUserInfo(context);
        if (!user.isLogin()) return;
        new HistoryInvoker().addHistory(user.userid, item, new HistoryInvoker.AddHistoryCallback() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void fault(Object data) {
            }
        });
    }
}
