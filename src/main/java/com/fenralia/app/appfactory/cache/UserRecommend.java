/*
 * Keeps recent article titles, newest first, as newline-separated text under words in the
 * user_recommend preferences.
 */
package com.fenralia.app.appfactory.cache;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;

/** The titles of what the user read lately (the last 20), for recommendations. */
public class UserRecommend {
    public static void addItemKeyWord(ArticleItem item, Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("user_recommend", Context.MODE_PRIVATE);
        // The new title goes in front. The stored text ends in a newline, and split drops that
        // trailing empty string.
        String words = item.getTitle() + "\n" + prefs.getString("words", "");
        String[] lines = words.split("\n");
        StringBuilder kept = new StringBuilder();
        // Keeps the first 20 lines. With 20 stored and one added, the oldest is dropped. A title
        // that contains a newline counts as several lines.
        for (int i = 0; i < Math.min(20, lines.length); i++) kept.append(lines[i]).append('\n');
        prefs.edit().putString("words", kept.toString()).apply();
    }
}
