package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.user.model.UserInfo;

/** Opens a content item and records it in the logged-in user's browse history. */
public class NewsItemClickUtils {

    public static void OpenItemNewsHandle(Context context, int type, ArticleItem item, CatalogItem catalogItem) {
        addHistory(context, item);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url == null ? "" : item.url));
        intent.putExtra("data", item);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
