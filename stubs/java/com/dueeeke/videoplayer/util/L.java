// Stands in for DKPlayer's log helper com.dueeeke.videoplayer.util.L (not served by Maven Central).
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    public static void i(String msg) {
        Log.i("DKPlayer", msg);
    }
}
