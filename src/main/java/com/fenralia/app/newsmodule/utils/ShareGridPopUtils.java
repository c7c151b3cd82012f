/*
 * Opens the system chooser with a plain-text share of an item's title and link, and does nothing
 * for a null item.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/** Shares an item: its title and link go to the share targets the user picks. */
public class ShareGridPopUtils {
    public static void show(Activity activity, ArticleItem item, CatalogItem catalogItem, boolean showCollect,
                            boolean showFont, View anchor) {
        if (item == null) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, item.title);
        // Null parts are dropped: a title with no url gives the title and a trailing space, and a
        // url with no title gives only the url.
        send.putExtra(Intent.EXTRA_TEXT, (item.title == null ? "" : item.title + " ") + (item.url == null ? "" : item.url));
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }
}
