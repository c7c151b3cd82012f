package com.fenralia.app.user.net;

import android.app.Application;

/** Holds the running Application for code that has no Context at hand; set at start. */
public class AppfacUserSDK {
    public static Application application;
}
