package com.fenralia.app.assembly.clickutils;

import android.os.SystemClock;

/** Drops a second tap that comes within half a second of the one before. */
public class NoDoubleClickUtils {
    private static final long SPAN = 500;
    private static long lastClick = -1;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean twice = lastClick >= 0 && now >= lastClick && now - lastClick < SPAN;
        lastClick = now;
        return twice;
    }
}
