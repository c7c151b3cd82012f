package com.fenralia.app;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

/** Logs a seed user in at the CMS server replacement and keeps the answer as the app's user. */
public class TestLogin {
    public static UserInfo login(Context context, String account, String password) throws Exception {
        String body = DataInvokeUtil.getLanmeLorApi().login(account, password).blockingFirst().string();
        UserInfo.saveUserInfo(JSON.parseObject(body).getJSONObject("data").getString("meta"), context);
        return UserInfo.getUserInfo(context);
    }
}
