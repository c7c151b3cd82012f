package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/** Fetches the social accounts (QQ, WeChat, Weibo) bound to the user. */
public class OutwardListDataInvoker {
    private final DataInvokeCallBack<BaseMessageReciver> callBack;

    public OutwardListDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.callBack = callBack;
    }

    public void getOutwardList(String token, String userid) {
        deliver(DataInvokeUtil.getLanmeLorApi().getOutwardList(token, userid), callBack);
    }

    /** Hands the server's answer to the callback on the main thread; a failed request is a fault. */
    public static Disposable deliver(Observable<ResponseBody> call, DataInvokeCallBack<BaseMessageReciver> callBack) {
        return call.map(body -> new BaseMessageReciver(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(callBack::success, callBack::fault);
    }
}
