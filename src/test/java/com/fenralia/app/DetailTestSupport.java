/*
 * Test helpers that work against the CMS server replacement. login stores the server's data.meta
 * answer as the app user, config writes a modified copy of the seed config into the app's
 * server-config preferences, and detail builds an Intent carrying a seed article and a catalog.
 */
package com.fenralia.app;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.robolectric.RuntimeEnvironment;

/** Logs in at the test server and builds detail-screen intents. */
public class DetailTestSupport {
    public static void login(String account, String password) throws Exception {
        JSONObject answer = JSON.parseObject(DataInvokeUtil.getLanmeLorApi().login(account, password).blockingFirst().string());
        UserInfo.saveUserInfo(answer.getJSONObject("data").getString("meta"), RuntimeEnvironment.getApplication());
    }

    /** The app config of the seed, with the given JSON fields put over it. */
    public static void config(CmsServerRule cms, String overrides) {
        // putAll below writes into this clone, not into the server's store, and replaces only
        // top-level keys.
        JSONObject config = (JSONObject) cms.server.store.getJSONObject("config").clone();
        config.putAll(JSON.parseObject(overrides));
        // commit writes synchronously, so a screen started next already reads the new config.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_server_config", Context.MODE_PRIVATE)
                .edit().putString("config", config.toJSONString()).commit();
    }

    public static Intent detail(Class<?> screen, CmsServerRule cms, int id) {
        ArticleItem item = ArticleItem.parse(cms.server.filter("articles", "id", String.valueOf(id)).get(0).toJSONString());
        CatalogItem catalog = new CatalogItem();
        catalog.catid = "9";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", item).putExtra("catalog", catalog);
    }
}
