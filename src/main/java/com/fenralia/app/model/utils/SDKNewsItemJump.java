package com.fenralia.app.model.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Links of other apps (not http or https): handed to the system; true when one was. */
public class SDKNewsItemJump {
    public static boolean isMoreFunSDK(Activity activity, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https")) return false;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
