/*
 * attention and unAttention each build the matching server request and hand it to call. call
 * parses the response body as JSON, applies RxUtils.schedulersTransformer and reports the outcome
 * through ILanmeLorAttention.
 */
package com.lanmelor.controler;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.lanmelor.interfaces.ILanmeLorAttention;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/** Follows and unfollows an author at the server for the logged-in reader (its CMS token). */
public class LanmeLorDetailController {
    public void attention(String accessToken, String authorId, ILanmeLorAttention callback) {
        call(DataInvokeUtil.getLanmeLorApi().attention(accessToken, authorId), true, callback);
    }

    public void unAttention(String accessToken, String authorId, ILanmeLorAttention callback) {
        call(DataInvokeUtil.getLanmeLorApi().unAttention(accessToken, authorId), false, callback);
    }

    private void call(Observable<ResponseBody> request, boolean follow, ILanmeLorAttention callback) {
        // A network or parse failure goes to the no-argument updateAttentionError instead of the
        // branch below.
        request.map(body -> JSONObject.parseObject(body.string()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    // A true "state" reports the new follow status: true after attention, false
                    // after unAttention. Otherwise the description under "error" is passed on, or
                    // null when that object is absent.
                    if (json.getBooleanValue("state")) {
                        callback.updateAttention(follow);
                    } else {
                        JSONObject error = json.getJSONObject("error");
                        callback.updateAttentionError(error != null ? error.getString("description") : null);
                    }
                }, error -> callback.updateAttentionError());
    }
}
