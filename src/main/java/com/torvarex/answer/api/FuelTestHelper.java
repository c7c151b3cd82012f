package com.torvarex.answer.api;

import android.text.TextUtils;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.LanmeLorApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** Sets where the questions and answers calls go: a base path of their own, or, when empty, the CMS server. */
public class FuelTestHelper {
    private static String basePath = "";
    private static LanmeLorApi api;

    public static synchronized void initFuel(String path) {
        String next = path == null ? "" : path;
        if (!next.equals(basePath)) api = null;
        basePath = next;
    }

    static synchronized LanmeLorApi api() {
        if (TextUtils.isEmpty(basePath)) return DataInvokeUtil.getLanmeLorApi();
        if (api == null) {
            api = new Retrofit.Builder().baseUrl(basePath)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(LanmeLorApi.class);
        }
        return api;
    }
}
