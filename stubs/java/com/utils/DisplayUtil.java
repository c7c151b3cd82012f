// Stands in for the outside UI library's screen-unit helper: dp to pixels by the display density.
package com.utils;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
