/*
 * Requests a channel's programme list, parses it with fastjson and hands it to the callback as
 * LiveProgramListReciver week items. A null vid is sent as an empty string. A false state goes to
 * fault with the parsed answer, and a failed request goes to fault with its error. The
 * subscription is kept in request so destory can dispose it.
 */
package com.fenralia.app.newsmodule.utils;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

/** Loads a live channel's programme guide from the server. */
public class VideoLiveProgramListInvoker {
    private final DataInvokeCallBack<LiveProgramListReciver> callBack;
    /**
     * Only the latest request is kept: calling again replaces it, so destory disposes that one
     * alone.
     */
    private io.reactivex.disposables.Disposable request;

    public VideoLiveProgramListInvoker(DataInvokeCallBack<LiveProgramListReciver> callBack) {
        this.callBack = callBack;
    }

    public void getLiveVideoProgramList(String vid) {
        request = DataInvokeUtil.getLanmeLorApi().getLiveProgramList(vid == null ? "" : vid)
                .compose(TransUtils.fastJSonTransform(JSONObject.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(answer -> {
                    if (!answer.getBooleanValue("state")) {
                        callBack.fault(answer);
                        return;
                    }
                    LiveProgramListReciver reciver = new LiveProgramListReciver();
                    // data.meta must be an array, and each element maps onto ProgramWeekItem by
                    // field name.
                    reciver.programListItems = answer.getJSONObject("data").getJSONArray("meta")
                            .toJavaList(LiveProgramListReciver.ProgramWeekItem.class);
                    callBack.success(reciver);
                }, callBack::fault);
    }

    /** Drops the answer of a request still under way. */
    public void destory() {
        if (request != null) request.dispose();
    }
}
