package com.fenralia.app.reslib.enums;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.R;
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
        /** The image shown for an empty list. */
        public String noContent;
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
