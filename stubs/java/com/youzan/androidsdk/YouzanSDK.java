// Stand-in for the Youzan shop SDK (native web shop, can't be had here): keeps whether a shop user
// is logged in, and logs him out.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    public static boolean userLoggedIn;

    public static void userLogout(Context context) {
        userLoggedIn = false;
    }
}
