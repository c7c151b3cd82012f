package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.appfactory.activity.sign.LoginActivity;

public class LoginUtils {
    /** Opens the login screen. */
    public static void invokeLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
