/*
 * Static helpers that show short toasts, test text for emptiness, and read the saved app user and
 * its access token.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.beans.Token;

/** Small helpers of this module. */
public class MyUtils {
    public static void mToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The literal text "null" counts as empty, as do null and the empty string.
     */
    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    public static UserInfo getUserInfo(Context context) {
        return UserInfo.getUserInfo(context);
    }

    /**
     * Wraps the saved user's access_token in a Token whose second argument is always the fixed
     * text "password".
     */
    public static Token getToken(Context context) {
        return new Token(UserInfo.getUserInfo(context).access_token, "password");
    }
}
