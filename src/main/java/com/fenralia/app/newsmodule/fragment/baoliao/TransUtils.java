package com.fenralia.app.newsmodule.fragment.baoliao;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableTransformer;
import okhttp3.ResponseBody;

/** Turns the server's JSON answers into the app's beans. */
public class TransUtils {
    public static <T> ObservableTransformer<ResponseBody, T> fastJSonTransform(final Class<T> type) {
        return upstream -> upstream.map(body -> JSON.parseObject(body.string(), type));
    }
}
