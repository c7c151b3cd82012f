/*
 * Stores one string per article id in a private preferences file. addReadRecord writes the
 * article's JSON under its id, replacing any earlier record. getReadItem wraps that stored text,
 * or returns null when the id has none.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenralia.app.model.news.ArticleItem;

/** The read records of articles on this device (the article JSON, kept per article id). */
public class CollectionUtils {
    private static final String PREFS = "read_records";

    public static class ReadItem {
        public String newsContent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ReadItem getReadItem(Context context, ArticleItem item) {
        String json = prefs(context).getString(String.valueOf(item.getId()), null);
        if (json == null) return null;
        ReadItem read = new ReadItem();
        read.newsContent = json;
        return read;
    }

    public static void addReadRecord(Context context, ArticleItem item) {
        // apply writes to disk in the background, but a read made right after still sees the new
        // value in memory.
        prefs(context).edit().putString(String.valueOf(item.getId()), item.toJson().toString()).apply();
    }
}
