package com.fenralia.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The logged-in user, kept in SharedPreferences as the JSON the server sent at login
 * (originData); an empty UserInfo stands for a logged-out user.
 */
public class UserInfo {
    private static final String PREFS = "user_info";
    private static final String KEY = "origin_data";

    public String userid = "";
    public String username = "";
    public String nickname = "";
    public String avatar = "";
    public String mobile = "";
    public String token = "";
    public String cmsAccessToken = "";
    public String platform = "";
    public String redites = "";
    private String originData = "";

    public static UserInfo getUserInfo(Context context) {
        String json = prefs(context).getString(KEY, "");
        UserInfo info = new UserInfo();
        if (!TextUtils.isEmpty(json)) {
            try {
                info.fill(new JSONObject(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public static boolean isLogin(Context context) {
        return getUserInfo(context).isLogin();
    }

    /** Keeps the user JSON that the server sent as the logged-in user. */
    public static void saveUserInfo(String userJson, Context context) {
        prefs(context).edit().putString(KEY, userJson).apply();
    }

    public static void loginOut(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token);
    }

    /** The user's id in the IM service. */
    public String getUser_chat_id() {
        return userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getOriginData() {
        return originData;
    }

    private void fill(JSONObject json) {
        originData = json.toString();
        userid = json.optString("userid");
        username = json.optString("username");
        nickname = json.optString("nickname");
        avatar = json.optString("avatar");
        mobile = json.optString("mobile");
        token = json.optString("token");
        cmsAccessToken = json.optString("cmsAccessToken");
        platform = json.optString("platform");
        redites = json.optString("redites");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
