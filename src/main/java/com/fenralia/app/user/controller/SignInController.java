package com.fenralia.app.user.controller;

import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;

import org.json.JSONObject;

/** Refreshes the logged-in user from the server. */
public class SignInController {
    /** Whether the fresh user is kept as the logged-in user. */
    public boolean autoSaveUserInfo;

    public void refreshLoginInfo(String token, String userid, String platform, boolean silent,
                                 ILoginStateRefreshResult<UserInfo> result) {
        DataInvokeUtil.getLanmeLorApi().getUserInfo(token, userid)
                .map(body -> new BaseMessageReciver(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(answer -> {
                    if (!answer.state) {
                        result.userExpired(answer.orginData.optJSONObject("error").optString("description"));
                        return;
                    }
                    JSONObject meta = answer.orginData.getJSONObject("data").getJSONObject("meta");
                    meta.put("token", token);
                    if (autoSaveUserInfo) UserInfo.saveUserInfo(meta, AppfacUserSDK.application);
                    result.loginStateRefreshSuccess(UserInfo.getUserInfo(AppfacUserSDK.application));
                }, error -> result.loginStateRefreshFailed(String.valueOf(error.getMessage())));
    }
}
