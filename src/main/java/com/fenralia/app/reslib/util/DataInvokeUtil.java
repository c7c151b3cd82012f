package com.fenralia.app.reslib.util;

import com.fenralia.app.reslib.R;
import com.fenralia.app.user.net.AppfacUserSDK;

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
                    .build().create(LanmeLorApi.class);
        }
        return lanmeLorApi;
    }
}
