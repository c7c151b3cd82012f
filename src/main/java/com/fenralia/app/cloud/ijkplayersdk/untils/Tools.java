package com.fenralia.app.cloud.ijkplayersdk.untils;

import android.content.Context;

/** Player helpers. */
public class Tools {
    /** ms as mm:ss, or hh:mm:ss when showHour. */
    public static String convertTimeFormat(int ms, boolean showHour) {
        int seconds = Math.max(0, ms) / 1000;
        if (showHour) return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Seconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String convertTimeFormat(int seconds) {
        return convertTimeFormat(seconds * 1000, seconds >= 3600);
    }
}
