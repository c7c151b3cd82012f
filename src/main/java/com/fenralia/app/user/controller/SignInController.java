/*
 * Fetches the user for a token from the server and reports the outcome through the given result
 * callback. The response body is parsed to JSON on an io thread, and the outcome is delivered on
 * the main thread. When the answer succeeds, its data.meta can be saved as the logged-in user
 * before it is handed on.
 */
package com.fenralia.app.user.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;

/** Refreshes the logged-in user from the server (status, verification and the rest). */
public class SignInController {
    /** Keep the refreshed user as the logged-in user. */
    public boolean autoSaveUserInfo;

    public void refreshLoginInfo(String token, String userid, String platform, boolean quiet, ILoginStateRefreshResult<UserInfo> result) {
        DataInvokeUtil.getLanmeLorApi().getUserInfo(token)
                .map(body -> JSON.parseObject(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    if (json.getBooleanValue("state")) {
                        String meta = json.getJSONObject("data").getString("meta");
                        // Saved before the callback runs, so a listener that reads the stored user
                        // already finds the new one.
                        if (autoSaveUserInfo) UserInfo.saveUserInfo(meta, AppfacUserSDK.application);
                        result.loginStateRefreshSuccess(UserInfo.fromJson(meta));
                    } else {
                        JSONObject error = json.getJSONObject("error");
                        // A 401 goes to userExpired. Any other refusal goes to
                        // loginStateRefreshFailed, including one that has no error object.
                        if (error != null && error.getIntValue("code") == 401) result.userExpired(error.getString("description"));
                        else result.loginStateRefreshFailed(error == null ? null : error.getString("description"));
                    }
                }, e -> result.loginStateRefreshFailed(e.getMessage()));
    }
}
