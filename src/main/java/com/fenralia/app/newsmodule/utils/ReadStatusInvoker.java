/*
 * Sends a read of an article through InvokerCall and turns the answer body into a ReadDataReciver
 * for the callback. Success needs a true state and a data.meta object, and it carries
 * virtualIncrement, which is 1 when the key is absent. Any other answer goes to fault with the
 * parsed JSON. A failed request goes to fault directly, and destory forwards to
 * InvokerCall.destory.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

/** Records a read of an article at the server; the answer says how much the count grew. */
public class ReadStatusInvoker {
    private final DataInvokeCallBack<? super ReadDataReciver> callBack;
    private final InvokerCall calls = new InvokerCall();

    public ReadStatusInvoker(DataInvokeCallBack<? super ReadDataReciver> callBack) {
        this.callBack = callBack;
    }

    public void readStatistics(String id, int type) {
        calls.call(DataInvokeUtil.getLanmeLorApi().readArticle(id, type), body -> {
            ReadDataReciver reciver = new ReadDataReciver();
            reciver.orginData = new JSONObject(body);
            reciver.state = reciver.orginData.optBoolean("state");
            JSONObject meta = reciver.orginData.optJSONObject("data");
            // A missing data object leaves meta null, which sends the answer to fault instead of
            // throwing.
            meta = meta == null ? null : meta.optJSONObject("meta");
            if (reciver.state && meta != null) {
                reciver.virtualIncrement = meta.optInt("virtualIncrement", 1);
                callBack.success(reciver);
            } else {
                callBack.fault(reciver.orginData);
            }
        }, callBack::fault);
    }

    /** As readStatistics(id, type); source: where the read came from (0: a list). */
    public void readStatistics(String id, int type, int source) {
        readStatistics(id, type);
    }

    public void destory() {
        calls.destory();
    }
}
