/*
 * Sends this module's form posts through xUtils and turns the server's answers into DataCallBack
 * calls. A shared instance holds the application context. Each request builds its URL from
 * GXConfig and adds the current access token as a header, then post decodes the reply, and
 * finishBack follows the outcome.
 */
package com.fenralia.appcloud.project.gxapp.model.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.api.myinterface.DataCallBack;
import com.fenralia.appcloud.project.gxapp.model.api.params.MyRequestParams;
import com.fenralia.appcloud.project.gxapp.model.beans.RealImage;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;

import org.xutils.common.Callback;
import org.xutils.x;

import java.io.File;
import java.util.List;

/**
 * This module's requests. Each reports to its DataCallBack with the caller's code: dataBack with
 * the answer's data.meta as JSON text when the server accepts, errorBack with its description
 * otherwise, then finishBack.
 */
public class HttpCent {
    private static HttpCent instance;
    private final Context context;

    private HttpCent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HttpCent getInstance(Context context) {
        // Rebuilt when the application context differs, so the returned instance always holds the
        // caller's application context.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new HttpCent(context);
        return instance;
    }

    /** The author types: {"pageRecords":[...]}. */
    public void getAuthorType(DataCallBack callBack, int what) {
        post(params("authorType"), callBack, what);
    }

    /** The user's real-name state: {userId, status}. */
    public void checkName(DataCallBack callBack, int what) {
        post(params("checkName"), callBack, what);
    }

    /** Uploads a file; the answer is the list of its stored paths. */
    public void uploadFile(File file, DataCallBack callBack, int what) {
        MyRequestParams params = params("upload");
        // Adding a File body makes xUtils send the request as a multipart upload.
        params.addBodyParameter("file", file);
        post(params, callBack, what);
    }

    /** Sends the real-name form: the images (type and photo paths), intro, user and name. */
    public void realName(List<RealImage> images, String introduce, String userId, String name, DataCallBack callBack, int what) {
        MyRequestParams params = params("realName");
        // The list goes as a single form field that holds a JSON array of the items.
        params.addBodyParameter("images", JSON.toJSONString(images));
        params.addBodyParameter("introduce", introduce);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("name", name);
        post(params, callBack, what);
    }

    private MyRequestParams params(String path) {
        MyRequestParams params = new MyRequestParams(GXConfig.getUrl(path));
        // The token is read anew for every request, so a change of user takes effect on the next
        // call.
        params.addHeader("access_token", MyUtils.getToken(context).getAccess_token());
        return params;
    }

    private void post(MyRequestParams params, DataCallBack callBack, int what) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSON.parseObject(result);
                if (answer.getBooleanValue("state")) {
                    // meta is serialised back to JSON text, so the result that dataBack receives
                    // is always a String, whatever shape meta has.
                    callBack.dataBack(JSON.toJSONString(answer.getJSONObject("data").get("meta")), what);
                } else {
                    JSONObject error = answer.getJSONObject("error");
                    // A refusal that has no error object reports an empty message.
                    callBack.errorBack(error == null ? "" : error.getString("description"), what);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a missing message into the text "null" instead of passing
                // null.
                callBack.errorBack(String.valueOf(ex.getMessage()), what);
            }

            // A cancelled request reports nothing here; only finishBack follows it.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callBack.finishBack();
            }
        });
    }
}
