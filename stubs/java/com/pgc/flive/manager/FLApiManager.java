// Stands in for the live-streaming SDK's API manager (a native SDK that can't be had): keeps the
// live user logged in through loginOtherItem, which needs a mobile number.
package com.pgc.flive.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pgc.flive.base.BaseCallBack;
import com.pgc.flive.base.BaseMain;
import com.pgc.flive.model.UserLogin;

public class FLApiManager {
    private static FLApiManager instance;
    private UserLogin user;

    public static synchronized FLApiManager getInstance(Context context) {
        if (instance == null) instance = new FLApiManager();
        return instance;
    }

    /** Logs in the app's user (by mobile) as a live user of the named app. */
    public void loginOtherItem(String type, String nickname, String appName, String mobile, BaseCallBack<BaseMain<UserLogin>> callBack) {
        if (TextUtils.isEmpty(mobile)) {
            user = null;
            callBack.tips(1001, "手机号为空，无法登录直播");
        } else {
            user = new UserLogin(nickname, mobile);
            callBack.onSuccess(new BaseMain<>(200, user));
        }
        callBack.onCompleted();
    }

    /** The logged-in live user, or null. */
    public UserLogin getUser() {
        return user;
    }
}
