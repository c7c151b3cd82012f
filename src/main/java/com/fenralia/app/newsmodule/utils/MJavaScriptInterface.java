package com.fenralia.app.newsmodule.utils;

/** The web pages' calls into the app. */
public class MJavaScriptInterface {
    /** Posted when a page asks the app's own players to stop. */
    public static class H5CallStopNativeMedia {
    }
}
