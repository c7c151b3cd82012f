/*
 * Announces the current login state as a broadcast limited to this app's package. It carries
 * whether a user is logged in, the userid and the caller's changed flag. userInfo must not be
 * null.
 */
package com.fenralia.app.user.broad;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.user.model.UserInfo;

/** Tells the app's other parts, by broadcast, who is logged in now. */
public class LoginBroadcast {
    public static final String ACTION = "com.fenralia.app.LOGIN_STATUS";

    public static void sendLoginStatusBorad(UserInfo userInfo, Context context, boolean changed) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("isLogin", userInfo.isLogin());
        intent.putExtra("userid", userInfo.userid);
        intent.putExtra("changed", changed);
        context.sendBroadcast(intent);
    }
}
