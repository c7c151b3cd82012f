/*
 * Adds increment to a per-device count kept under the article's id in the reads_analysis
 * preferences; apply writes in the background, and a negative increment lowers the count.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;

/** Read counts of articles on this device. */
public class AnalysisUtils {
    public static void readsAnalysis(Context context, ArticleItem item, int increment) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("reads_analysis", Context.MODE_PRIVATE);
        String key = String.valueOf(item.getId());
        prefs.edit().putInt(key, prefs.getInt(key, 0) + increment).apply();
    }
}
