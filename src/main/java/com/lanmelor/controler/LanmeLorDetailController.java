package com.lanmelor.controler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.lanmelor.interfaces.ILanmeLorAttention;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/** Follows and unfollows authors at the server. */
public class LanmeLorDetailController {
    public void attention(String token, String userId, ILanmeLorAttention back) {
        call(DataInvokeUtil.getLanmeLorApi().follow(token, userId), back);
    }

    public void unAttention(String token, String userId, ILanmeLorAttention back) {
        call(DataInvokeUtil.getLanmeLorApi().unfollow(token, userId), back);
    }

    private void call(Observable<ResponseBody> request, ILanmeLorAttention back) {
        request.map(ResponseBody::string).map(JSON::parseObject).compose(RxUtils.schedulersTransformer())
                .subscribe((JSONObject answer) -> {
                    if (answer.getBooleanValue("state")) {
                        back.updateAttention(answer.getJSONObject("data").getJSONObject("meta").getIntValue("isAttention") == 1);
                    } else {
                        back.updateAttentionError(answer.getJSONObject("error").getString("description"));
                    }
                }, error -> back.updateAttentionError());
    }
}
