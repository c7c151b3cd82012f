package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.appfactory.activity.sign.LoginActivity;

public class LoginUtils {
    /** Opens the login screen. */
    public static void invokeLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** Opens the login screen for a result (requestCode) when context is an Activity. */
    public static void invokeLogin(Context context, Intent intent, int requestCode) {
        intent.setClass(context, LoginActivity.class);
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
