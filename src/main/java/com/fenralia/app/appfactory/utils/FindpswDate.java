package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/** Sets a new password for a phone with the verification code sent to it. */
public class FindpswDate {
    public FindpswDate(Context context) {
    }

    public void Findpsw(String mobile, String password, String newPassword, String code,
                        DataInvokeCallBack<BaseMessageReciver> callBack) {
        OutwardListDataInvoker.deliver(DataInvokeUtil.getLanmeLorApi().findPassword(mobile, password, newPassword, code), callBack);
    }
}
