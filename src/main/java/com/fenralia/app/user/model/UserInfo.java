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
    /** The token the CMS's own endpoints take; the login token when the server sends none apart. */
    public String access_token = "";
    public String cmsAccessToken = "";
    public String platform = "";
    public String redites = "";
    public String spider_userid = "";
    /** Verification: 1 personal, 2 organisation. */
    public int type;
    /** Creator verification: 1 none, 2 under review, 3 rejected, 4 passed. */
    public int status;
    /** Live permission, same values as status. */
    public int liveStatus;
    public String intro = "";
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

    /** The user that the server's user JSON describes. */
    public static UserInfo fromJson(String json) {
        UserInfo info = new UserInfo();
        try {
            info.fill(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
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

    public static void saveUserInfo(JSONObject userJson, Context context) {
        saveUserInfo(userJson.toString(), context);
    }

    /** The kept user JSON as it is ("{}" when logged out); the second argument only picks this form. */
    public static String getUserInfo(Context context, Object asJson) {
        String json = prefs(context).getString(KEY, "");
        return TextUtils.isEmpty(json) ? "{}" : json;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getPlatform() {
        return platform;
    }

    public String getIntro() {
        return intro;
    }

    public static void loginOut(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token);
    }

    public int getStatus() {
        return status;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    /** The user's id in the IM service. */
    public String getUser_chat_id() {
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
        access_token = json.optString("access_token", token);
        cmsAccessToken = json.optString("cmsAccessToken");
        platform = json.optString("platform");
        redites = json.optString("redites");
        spider_userid = json.optString("spider_userid");
        type = json.optInt("type");
        status = json.optInt("status");
        liveStatus = json.optInt("liveStatus");
        intro = json.optString("intro");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
