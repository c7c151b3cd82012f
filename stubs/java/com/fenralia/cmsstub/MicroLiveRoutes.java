// Part of the CMS server replacement: a micro-live's live data (its type, camera streams and
// image-text page), kept on the article in the store.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MicroLiveRoutes {
    public static void register(CmsServer s) {
        s.route("/api/microlive/detail", p -> {
            List<JSONObject> found = s.filter("articles", "id", p.get("id"));
            if (found.isEmpty()) return CmsServer.fail(404, "文章不存在");
            JSONObject live = found.get(0).getJSONObject("microLive");
            if (live == null) return CmsServer.fail(404, "不是微直播");
            JSONObject meta = new JSONObject();
            meta.put("liveType", live.getString("liveType"));
            meta.put("livesType3", live.getJSONArray("livesType3"));
            JSONObject data = new JSONObject();
            data.put("meta", meta);
            data.put("webview_content", live.getString("webview_content"));
            JSONObject answer = new JSONObject();
            answer.put("state", true);
            answer.put("data", data);
            return answer;
        });
    }
}
