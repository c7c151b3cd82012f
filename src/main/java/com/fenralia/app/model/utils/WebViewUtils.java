package com.fenralia.app.model.utils;

import android.net.Uri;

/** Link helpers of the web views. */
public class WebViewUtils {
    /** A link with a second '?' gets '&' in its place, e.g. a?b=1?c=2 becomes a?b=1&c=2. */
    public static String replaceDoubleQuesMark(String url) {
        int first = url.indexOf('?');
        if (first < 0) return url;
        return url.substring(0, first + 1) + url.substring(first + 1).replace('?', '&');
    }

    /** Whether the link asks for the user's token (its "needToken" parameter is 1). */
    public static boolean getNeedTokenTag(String url) {
        try {
            return "1".equals(Uri.parse(url).getQueryParameter("needToken"));
        } catch (Exception e) {
            return false;
        }
    }
}
