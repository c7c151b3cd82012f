/*
 * Requests a replay of a live stream between begin and end, sending the auth code. The reply text
 * is passed to the callback wrapped in a message receiver, and any error goes to fault.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/** Fetches the replay address (data.url) of a stretch of a live stream. */
public class LiveMediaPlayBackInvoker {
    private final DataInvokeCallBack<BaseMessageReciver> callBack;
    private final InvokerCall calls = new InvokerCall();

    public LiveMediaPlayBackInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.callBack = callBack;
    }

    public void getLiveUrlPlayBackUrl(String reviewUrl, String authCode, long begin, long end) {
        calls.call(DataInvokeUtil.getLanmeLorApi().getLivePlayBack(reviewUrl, authCode, begin, end),
                body -> callBack.success(new BaseMessageReciver(body)), callBack::fault);
    }

    /**
     * Clears the pending request so no callback arrives after the screen is gone. The invoker can
     * still make new calls afterwards.
     */
    public void destory() {
        calls.destory();
    }
}
