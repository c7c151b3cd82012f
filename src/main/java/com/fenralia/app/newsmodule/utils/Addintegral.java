package com.fenralia.app.newsmodule.utils;

import android.content.Context;

/** Points for the user's actions (kind 2: listening), counted on this device per kind. */
public class Addintegral {
    public static void addintegral(Context context, int kind, String isStudyContent) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("integral", Context.MODE_PRIVATE);
        String key = kind + ("1".equals(isStudyContent) ? "_study" : "");
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
