package com.fenralia.app.assembly.util;

import android.Manifest;
import android.content.Context;

/** The permissions the app asks for at its start. */
public class AppfactoryPermissionUtils {
    public static String[] getSplashNormalPermissions(Context context) {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
