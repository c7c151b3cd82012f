package com.fenralia.appcloud.project.gxapp;

import com.fenralia.app.reslib.util.DataInvokeUtil;

/** Where this module's requests go: under the CMS server's base URL. */
public class GXConfig {
    /** A spider (creator platform) endpoint. */
    public static String getSpiderUrl(String path) {
        return DataInvokeUtil.getBaseUrl() + "api/spider/" + path;
    }

    /** An endpoint of this module's own API. */
    public static String getUrl(String path) {
        return DataInvokeUtil.getBaseUrl() + "api/gx/" + path;
    }
}
