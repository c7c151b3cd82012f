package com.fenralia.app.reslib.enums;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.config.NewsDetailStyleConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
        /** The image url shown by empty lists; "" for the bundled one. */
        public String noContent = "";

        public String getNoContent() {
            return noContent;
        }
        public String spider = "";
        public String convergent = "";
        public String vms = "";
        public String content_show_top_color = "";
        public String color = "";
        public String customDetailNavigateBgColor = "";

        public int getMainColor() {
            return Color.parseColor(mainColor);
        }

        public String getCustomDetailNavigateBgColor() {
            return customDetailNavigateBgColor;
        }

        /** Switches read across the app; filled from the config's otherConfig when it loads. */
        public static class OtherConfig {
            public static boolean appWriteIsSimple;
            public static boolean is_hidden_join_spider_idcard;
            /** The title of the user agreement; empty for the default title. */
            public static String statement_name = "";
            /** Whether sending feedback needs a logged-in user. */
            public static boolean feedbackLogin;
            /** 1: playing a video needs a login. */
            public static int login_play;
            /** Keys of the video CDN. */
            public static String vms_cdn_iv = "";
            public static String vms_cdn_key = "";

            static void fill(com.alibaba.fastjson.JSONObject other) {
                if (other == null) return;
                appWriteIsSimple = other.getBooleanValue("appWriteIsSimple");
                is_hidden_join_spider_idcard = other.getBooleanValue("is_hidden_join_spider_idcard");
                statement_name = Objects.toString(other.getString("statement_name"), "");
                feedbackLogin = other.getBooleanValue("feedbackLogin");
                login_play = other.getIntValue("login_play");
                vms_cdn_iv = Objects.toString(other.getString("vms_cdn_iv"), "");
                vms_cdn_key = Objects.toString(other.getString("vms_cdn_key"), "");
            }
        }
        /** 1: the user may show the area of the location with what he posts; 0: no such row. */
        public int is_area;
        public String version = "";
        public OtherFunctionBean otherFunction;

        public int getIs_area() {
            return is_area;
        }

        public String getVersion() {
            return version;
        }

        public OtherFunctionBean getOtherFunction() {
            return otherFunction;
        }
        /** The list info switches: 1 shows the field. */
        public int show_hit_count;
        public int show_interaction_count;
        public int show_publish_date;
        public int show_source;
        public int is_comment;
        public int template;
        public int content_list_baoliao;
        public int listlogoWidth;
        public int listlogoHeight;
        public int round;
        public int three;

        public boolean isRound() { return round == 1; }

        public int getThree() { return three; }
        /** Bars of the detail screens; null when the server sends none. */
        public NewsDetailStyleConfig newsDetailConfig;
        /** 1: a like can be undone. */
        public int cancelSupport;
        public SharePoster share_poster;
        /** "1": list placeholders of the first style. */
        public String content_list;
        /** 1: the micro-live order toggle goes to the image-text web page through JS. */
        public int open_micro_webview;
        /** The image shown when the network fails. */
        public String network;
        /** 1: content can be bought. */
        public int buyEnable;

        /** "3": list rows of plain links show no picture. */
        public String content_list_link;
        /** The list style of video rows ("3", "4": two-column cards show the duration). */
        public String content_list_video;

        public String getContent_list_video() {
            return content_list_video;
        }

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

        public static class SharePoster {
            public int is_poster;
            public String poster_logo;
            public String back_img;
        }
    }

    /** The last known location, empty until one is had. */
    public static String longitude = "";
    public static String latitude = "";
    public static String locationAddress = "";

    /** The placeholder shown while an image loads and when it fails. */
    public static Drawable defaultImageLoadDrawable;

    public static Drawable getDefaultImageLoadDrawable() {
        return defaultImageLoadDrawable = AppfacUserSDK.application.getDrawable(R.drawable.default_image);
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
                    ServerAppConfigInfo.OtherConfig.fill(JSON.parseObject(config).getJSONObject("otherConfig"));
                    onLoaded.run();
                }, error -> {
                    error.printStackTrace();
                    onLoaded.run();
                });
    }
}
