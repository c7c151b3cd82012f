package com.fenralia.app.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's app settings, kept in SharedPreferences. */
public class AppConfig {
    private final SharedPreferences prefs;

    public AppConfig(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /** Whether the user's area is shown with what he posts. */
    public Boolean isShowArea() {
        return prefs.getBoolean("show_area", false);
    }

    public void saveShowAreaStatus(boolean show) {
        prefs.edit().putBoolean("show_area", show).apply();
    }
}
