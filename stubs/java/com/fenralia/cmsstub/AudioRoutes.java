// Part of the CMS server replacement: the endpoints of the audio live screen (programme
// schedule, replay addresses, read counts, related components). Answers come from the store.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AudioRoutes {
    public static void register(CmsServer s) {
        s.route("/api/live/playback", p -> {
            String url = p.getOrDefault("url", "");
            if (url.isEmpty()) return CmsServer.fail(400, "没有回看地址");
            JSONObject data = new JSONObject();
            data.put("url", url + "?begin=" + p.get("begin") + "&end=" + p.get("end"));
            JSONObject answer = new JSONObject();
            answer.put("state", true);
            answer.put("data", data);
            return answer;
        });
        s.route("/api/article/components", p -> CmsServer.page(s.filter("articles", "componentOf", p.get("id")), p));
        s.route("/api/article/read", p -> {
            List<JSONObject> found = s.filter("articles", "id", p.get("id"));
            if (found.isEmpty()) return CmsServer.fail(404, "文章不存在");
            JSONObject article = found.get(0);
            article.put("hitCount", article.getIntValue("hitCount") + 1);
            JSONObject meta = new JSONObject();
            meta.put("virtualIncrement", 1);
            meta.put("hitCount", article.getIntValue("hitCount"));
            return CmsServer.ok(meta);
        });
    }
}
