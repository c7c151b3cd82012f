/*
 * Treats the device as a pad when its screen size class is large or bigger. The mask keeps only
 * the size bits, whose values rise with screen size, so xlarge counts too.
 */
package com.fenralia.app.user.utils;

import android.content.Context;
import android.content.res.Configuration;

/** What kind of device this is. */
public class DeviceInfo {
    private final boolean pad;

    private DeviceInfo(boolean pad) {
        this.pad = pad;
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return new DeviceInfo(size >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public boolean isPad() {
        return pad;
    }
}
