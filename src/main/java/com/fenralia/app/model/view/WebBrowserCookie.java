package com.fenralia.app.model.view;

import android.content.Context;
import android.webkit.CookieManager;

/** The cookies the app's web pages keep for the logged-in user. */
public class WebBrowserCookie {
    public static void clearCookie(Context context) {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
