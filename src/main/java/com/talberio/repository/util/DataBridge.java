package com.talberio.repository.util;

/** What the writing screens read from the app: hosts, colours, the user and request settings. */
public class DataBridge {
    public static String apiHost = "";
    public static String spider = "";
    public static String vms = "";
    public static String top_color = "";
    public static String color = "";
    public static String bar_text_color = "0";
    public static String access_token = "";
    public static String PARAM_TENANTID = "";
    public static String SIGN_SALT = "";
    public static String PARAM_API_VERSION = "";
    public static String appfac_app_id = "";
    public static String spider_user_id = "";
    /** The writing screens' API base, from the spider host (or the api host without one). */
    public static String baseHost = "";

    public static void initHost() {
        String host = spider == null || spider.isEmpty() ? apiHost : spider;
        baseHost = host == null ? "" : (host.endsWith("/") ? host : host + "/");
    }
}
