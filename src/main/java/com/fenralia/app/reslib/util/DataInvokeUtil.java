/*
 * Builds one Retrofit client for the CMS server, rebuilt when the configured address changes, and
 * wraps a few endpoints. Most wrappers read the body as text, parse it as JSON and report to a
 * callback: integralList and getShanShiPinVideos fill a BaseMessageReciver, modifyUserInfo reports
 * to an xUtils callback, and getArticleSupport goes through JsonCall. sysGetArticleByIdWithUid
 * blocks until the answer arrives, and getMicroLiveData returns the request unstarted.
 */
package com.fenralia.app.reslib.util;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.R;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.user.net.AppfacUserSDK;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** The way to the CMS server; its address is the cms.base.url setting, or the cms_base_url value. */
public class DataInvokeUtil {
    /**
     * The address the cached client was built for.
     */
    private static String baseUrl;
    private static LanmeLorApi lanmeLorApi;

    public static String getBaseUrl() {
        // The system property wins over the cms_base_url string; both are read on every call.
        return System.getProperty("cms.base.url", AppfacUserSDK.application.getString(R.string.cms_base_url));
    }

    /**
     * Synchronized so two threads never build clients at once or see the address and client out of
     * step.
     */
    public static synchronized LanmeLorApi getLanmeLorApi() {
        String url = getBaseUrl();
        // Example: a client is built for A, then the property is set to B; the next call sees B
        // differ and builds anew, while holders of the old client keep using A.
        if (lanmeLorApi == null || !url.equals(baseUrl)) {
            baseUrl = url;
            // Retrofit needs the address to end in a slash; ResponseBody answers use its built-in
            // handling, and JSONObject ones use the added converter.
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
        // Each body becomes a String inside the chain, since a ResponseBody can be read only once.
        getLanmeLorApi().integralList(accessToken, userId, type, page, pageSize)
                .map(body -> body.string())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(text -> {
                    // Text that isn't JSON goes to otherData and stops here, leaving
                    // reciver.orginData as it was.
                    try {
                        reciver.orginData = new org.json.JSONObject(text);
                    } catch (org.json.JSONException e) {
                        back.otherData(text);
                        return;
                    }
                    // A false or missing state still reaches Suceess, so callers check
                    // reciver.state.
                    reciver.state = reciver.orginData.optBoolean("state");
                    back.Suceess(reciver);
                }, back::Failure);
    }

    /** Changes the user's avatar, nickname and intro (null: unchanged); the answer's text goes to the callback. */
    public static void modifyUserInfo(String avatar, String userid, String token, String nickname, String intro,
                                      org.xutils.common.Callback.CommonCallback<String> callback) {
        // An empty avatar becomes null, and Retrofit omits null form fields, so no avatar is sent;
        // a null nickname or intro is left out the same way.
        getLanmeLorApi().modifyUserInfo(TextUtils.isEmpty(avatar) ? null : avatar, userid, token, nickname, intro)
                .map(ResponseBody::string)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(text -> {
                    // onFinished follows both outcomes.
                    callback.onSuccess(text);
                    callback.onFinished();
                }, error -> {
                    callback.onError(error, false);
                    callback.onFinished();
                });
    }

    /** The article as the given user sees it, fetched on the calling thread; its JSON text. */
    public static String sysGetArticleByIdWithUid(String id, String siteId, String userid, int a, int b) throws IOException {
        // Runs on the calling thread, which on Android must not be the main thread.
        return getLanmeLorApi().getArticle(id, userid).execute().body().string();
    }

    /** Whether the user likes the article: data.meta.isSupport. */
    public static void getArticleSupport(String id, String userid, int type, Callback<JSONObject> callback) {
        // JsonCall parses the body and posts the result, or any failure, to the main thread.
        new JsonCall(getLanmeLorApi().getArticleSupport(id, userid, type)).enqueue(callback);
    }

    /** The related short videos of an article, one page; the answer goes into reciver. */
    public static <T extends BaseMessageReciver> void getShanShiPinVideos(String id, int page, int pageSize, LoadNetworkBack<T> back, T reciver) {
        getLanmeLorApi().getShanShiPinVideos(id, page, pageSize)
                .map(ResponseBody::string)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(body -> {
                    reciver.orginData = new JSONObject(body);
                    reciver.state = reciver.orginData.optBoolean("state");
                    // Unlike integralList, a false state goes to Failure with the answer's error
                    // description.
                    if (reciver.state) back.Suceess(reciver);
                    else back.Failure(reciver.orginData.optJSONObject("error").optString("description"));
                }, back::Failure);
    }

    /** A call whose body is read as a JSONObject. */
    private static class JsonCall implements Call<JSONObject> {
        private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());
        private final Call<ResponseBody> raw;

        JsonCall(Call<ResponseBody> raw) {
            this.raw = raw;
        }

        private static Response<JSONObject> convert(Response<ResponseBody> response) throws IOException {
            try {
                // Keeps the raw response beside the parsed body, so status and headers stay
                // readable.
                return Response.success(new JSONObject(response.body().string()), response.raw());
            } catch (org.json.JSONException e) {
                // Non-JSON text becomes an IOException, the type execute declares.
                throw new IOException(e);
            }
        }

        @Override
        public Response<JSONObject> execute() throws IOException {
            return convert(raw.execute());
        }

        @Override
        public void enqueue(Callback<JSONObject> callback) {
            raw.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        Response<JSONObject> converted = convert(response);
                        // Parsing runs before posting, so only the result crosses threads; any
                        // exception while converting is posted to onFailure instead.
                        MAIN.post(() -> callback.onResponse(JsonCall.this, converted));
                    } catch (Exception e) {
                        MAIN.post(() -> callback.onFailure(JsonCall.this, e));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    MAIN.post(() -> callback.onFailure(JsonCall.this, t));
                }
            });
        }

        @Override public boolean isExecuted() { return raw.isExecuted(); }
        @Override public void cancel() { raw.cancel(); }
        @Override public boolean isCanceled() { return raw.isCanceled(); }
        /**
         * Clones the raw call, since each Retrofit call runs only once.
         */
        @Override public Call<JSONObject> clone() { return new JsonCall(raw.clone()); }
        @Override public Request request() { return raw.request(); }
        @Override public Timeout timeout() { return raw.timeout(); }
    }

    /** A micro-live's live data (data.meta: liveType, livesType3 streams; data.webview_content). */
    public static io.reactivex.Observable<Response<JSONObject>> getMicroLiveData(boolean preview, String token, String id, String from) {
        // Nothing is sent until the Observable is subscribed.
        return getLanmeLorApi().getMicroLiveData(preview, token, id, from);
    }
}
