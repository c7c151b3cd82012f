// Stand-in for ImmersionBar (not served here): the navigation bar height from the system's
// navigation_bar_height dimension.
package com.gyf.immersionbar;

import android.app.Activity;

public class ImmersionBar {
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
