package com.fenralia.app.newsmodule.utils;

import android.content.Context;

/** The user's reading behaviour: the last article read and when. */
public class BehaviorInvoker {
    public BehaviorInvoker(Object callBack) {
    }

    public void readStatistics(Context context, long id) {
        context.getSharedPreferences("behavior", Context.MODE_PRIVATE).edit()
                .putLong("lastRead", id).putLong("lastReadAt", System.currentTimeMillis()).apply();
    }
}
