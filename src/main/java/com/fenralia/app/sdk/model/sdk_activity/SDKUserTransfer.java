package com.fenralia.app.sdk.model.sdk_activity;

/** Hands the app's login on to the embedded partner pages; tracks whether they are logged in. */
public class SDKUserTransfer {
    public static boolean mofunLoggedIn;

    public static void mofunLoginOut() {
        mofunLoggedIn = false;
    }
}
