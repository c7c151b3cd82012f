package com.fenralia.app.reslib.enums;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.config.NewsDetailStyleConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

/** The app config that the server hands out, kept in SharedPreferences once loaded. */
public class AppFactoryGlobalConfig {
    private static final String PREFS = "app_server_config";

    public static class NavigateItem {
        public String title;
        public String type;
        public String secondFloor;
    }

    public static class ServerAppConfigInfo {
        public String mainColor = "#D32F2F";
        public List<NavigateItem> navigation = new ArrayList<>();
        /** Bars of the detail screens; null when the server sends none. */
        public NewsDetailStyleConfig newsDetailConfig;
        /** 1: a like can be undone. */
        public int cancelSupport;
        public OtherFunction otherFunction;
        public SharePoster share_poster;
        /** "1": list placeholders of the first style. */
        public String content_list;
        /** The image shown when the network fails. */
        public String network;
        /** 1: content can be bought. */
        public int buyEnable;

        public String getContent_list() {
            return content_list;
        }

        public String getNetwork() {
            return network;
        }

        public NewsDetailStyleConfig getNewsDetailConfig() {
            return newsDetailConfig;
        }

        public int getCancelSupport() {
            return cancelSupport;
        }

        public OtherFunction getOtherFunction() {
            return otherFunction;
        }

        public static class OtherFunction {
            /** Above 0: likes are on. */
            public int support;

            public int getSupport() {
                return support;
            }
        }

        public static class SharePoster {
            public int is_poster;
            public String poster_logo;
        }

        /** Keys of the video CDN. */
        public static class OtherConfig {
            public static String vms_cdn_iv = "";
            public static String vms_cdn_key = "";
        }
    }

    /** The placeholder shown while an image loads and when it fails. */
    public static Drawable getDefaultImageLoadDrawable() {
        return AppfacUserSDK.application.getDrawable(R.drawable.default_image);
    }

    public static ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("config", null);
        return json == null ? new ServerAppConfigInfo() : JSON.parseObject(json, ServerAppConfigInfo.class);
    }

    /** Fetches the config from the server, keeps it, then runs onLoaded (also when the fetch fails). */
    public static void loadServerConfig(Context context, Runnable onLoaded) {
        Context app = context.getApplicationContext();
        DataInvokeUtil.getLanmeLorApi().getAppConfig()
                .map(body -> JSON.parseObject(body.string()).getJSONObject("data").getString("meta"))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(config -> {
                    app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("config", config).apply();
                    onLoaded.run();
                }, error -> {
                    error.printStackTrace();
                    onLoaded.run();
                });
    }
}
