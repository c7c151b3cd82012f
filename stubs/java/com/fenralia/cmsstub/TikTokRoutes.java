// Part of the CMS server replacement (see CmsServer): the paged article list of a catalog that
// the short-video feed reads.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

/** The catalog article lists the short video feed pages through. */
public class TikTokRoutes {
    public static void register(CmsServer s) {
        s.route("/api/article/list", p -> {
            String catalogId = p.get("catalogId");
            if (catalogId == null || catalogId.isEmpty()) return CmsServer.fail(400, "no catalog");
            List<JSONObject> items = s.filter("articles", "catalogId", catalogId).stream()
                    .filter(a -> a.getString("componentOf") == null).collect(Collectors.toList());
            if (items.isEmpty()) return CmsServer.fail(404, "栏目不存在");
            return CmsServer.page(items, p);
        });
    }
}
