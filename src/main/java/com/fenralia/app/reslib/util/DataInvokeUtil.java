package com.fenralia.app.reslib.util;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.R;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.user.net.AppfacUserSDK;

import android.text.TextUtils;

import com.fenralia.app.user.utils.RxUtils;

import org.xutils.common.Callback;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** The way to the CMS server; its address is the cms.base.url setting, or the cms_base_url value. */
public class DataInvokeUtil {
    private static String baseUrl;
    private static LanmeLorApi lanmeLorApi;

    public static String getBaseUrl() {
        return System.getProperty("cms.base.url", AppfacUserSDK.application.getString(R.string.cms_base_url));
    }

    public static synchronized LanmeLorApi getLanmeLorApi() {
        String url = getBaseUrl();
        if (lanmeLorApi == null || !url.equals(baseUrl)) {
            baseUrl = url;
            lanmeLorApi = new Retrofit.Builder().baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new JsonObjectConverterFactory())
                    .build().create(LanmeLorApi.class);
        }
        return lanmeLorApi;
    }

    /**
     * One page of the user's points log (type "1": all of it). The answer fills reciver (state and
     * the whole JSON) and goes to back.Suceess; an answer that is no JSON goes to otherData and a
     * failed request to Failure.
     */
    public static <T extends BaseMessageReciver> void integralList(String accessToken, String userId, String type, int page, int pageSize,
                                                                   LoadNetworkBack<T> back, T reciver) {
        getLanmeLorApi().integralList(accessToken, userId, type, page, pageSize)
                .map(body -> body.string())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(text -> {
                    try {
                        reciver.orginData = new org.json.JSONObject(text);
                    } catch (org.json.JSONException e) {
                        back.otherData(text);
                        return;
                    }
                    reciver.state = reciver.orginData.optBoolean("state");
                    back.Suceess(reciver);
                }, back::Failure);
    }

    /** Changes the user's avatar, nickname and intro (null: unchanged); the answer's text goes to the callback. */
    public static void modifyUserInfo(String avatar, String userid, String token, String nickname, String intro,
                                      Callback.CommonCallback<String> callback) {
        getLanmeLorApi().modifyUserInfo(TextUtils.isEmpty(avatar) ? null : avatar, userid, token, nickname, intro)
                .map(ResponseBody::string)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(text -> {
                    callback.onSuccess(text);
                    callback.onFinished();
                }, error -> {
                    callback.onError(error, false);
                    callback.onFinished();
                });
    }
}
