package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

/** Fetches a live channel's programme schedule. */
public class VideoLiveProgramListInvoker {
    private final DataInvokeCallBack<LiveProgramListReciver> callBack;
    private final InvokerCall calls = new InvokerCall();

    public VideoLiveProgramListInvoker(DataInvokeCallBack<LiveProgramListReciver> callBack) {
        this.callBack = callBack;
    }

    public void getLiveVideoProgramList(String vid) {
        calls.call(DataInvokeUtil.getLanmeLorApi().getLivePrograms(vid), body -> {
            LiveProgramListReciver reciver = new LiveProgramListReciver();
            reciver.readFromJson(new JSONObject(body));
            if (reciver.state) callBack.success(reciver);
            else callBack.fault(reciver.orginData.optJSONObject("error").optString("description"));
        }, callBack::fault);
    }

    public void destory() {
        calls.destory();
    }
}
