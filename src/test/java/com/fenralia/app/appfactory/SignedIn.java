/*
 * Logs in through the server's login call, saves the answer's data.meta object as the app user and
 * returns the user as it is then read back.
 */
package com.fenralia.app.appfactory;

import android.content.Context;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

/** Logs a seed user in through the server, as the login screen does. */
public class SignedIn {
    public static UserInfo as(Context context, String account, String password) {
        try {
            JSONObject answer = new JSONObject(DataInvokeUtil.getLanmeLorApi().login(account, password).blockingFirst().string());
            UserInfo.saveUserInfo(answer.getJSONObject("data").getJSONObject("meta"), context);
        } catch (Exception e) {
            // Wrapped as an AssertionError, so callers need no throws clause and a failed login
            // fails the test.
            throw new AssertionError(e);
        }
        return UserInfo.getUserInfo(context);
    }
}
