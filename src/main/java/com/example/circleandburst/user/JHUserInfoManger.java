/*
 * Writes the nine JHUserInfoBean fields into the private SharedPreferences file jh_user_info, one
 * key per field, and wipes that whole file on clear. Both go through prefs, so they always touch
 * the same file.
 */
package com.example.circleandburst.user;

import android.content.Context;
import android.content.SharedPreferences;

/** Cache of the circle module's copy of the user fields. */
public class JHUserInfoManger {
    private static final String PREFS = "jh_user_info";

    /**
     * apply writes in the background; a null field removes its key rather than storing a value.
     */
    public static void cacheUserInfo(Context context, JHUserInfoBean bean) {
        prefs(context).edit()
                .putString("avatar", bean.avatar)
                .putString("cmsAccessToken", bean.cmsAccessToken)
                .putString("mobile", bean.mobile)
                .putString("nickname", bean.nickname)
                .putString("platform", bean.platform)
                .putString("redites", bean.redites)
                .putString("token", bean.token)
                .putString("userid", bean.userid)
                .putString("username", bean.username)
                .apply();
    }

    public static void clearUserInfo(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
