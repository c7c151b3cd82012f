package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/** Whether buying content is on in the app config (its "buyEnable"), kept for the pay views. */
public class AppfacBuyEnableUtils {
    public static boolean enabled;

    public static void refresh(Context context, boolean force) {
        enabled = AppFactoryGlobalConfig.getAppServerConfigInfo(context).buyEnable == 1;
    }
}
