// Stand-in for StatusBarUtil (not served here): dark status bar icons on a light bar.
package com.jaeger.library;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
