/*
 * Reads and writes int values in the private "datacollect_cache" SharedPreferences file, which is
 * opened on each call.
 */
package com.fenralia.datacollect.cache;

import android.content.Context;

/** Small values kept in the app's data-collect preferences. */
public class SharedPreferencesCache {
    private static final String PREFS = "datacollect_cache";
    private final Context context;

    public SharedPreferencesCache(Context context) {
        // The application context is kept, so the cache doesn't hold on to an activity passed in.
        this.context = context.getApplicationContext();
    }

    public void cacheInt(String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(String.valueOf(key), value).apply();
    }

    public int getInt(String key, int defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(String.valueOf(key), defValue);
    }
}
