package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/** Asks the server to send a verification code to a phone; type 2: for a new password. */
public class GetMobileCaptchaDataInvoker {
    private final DataInvokeCallBack<BaseMessageReciver> callBack;

    public GetMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.callBack = callBack;
    }

    public void getMobileCaptcha(String mobile, String type) {
        OutwardListDataInvoker.deliver(DataInvokeUtil.getLanmeLorApi().getMobileCaptcha(mobile, type), callBack);
    }
}
