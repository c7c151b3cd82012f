// Browse-history endpoints of the CMS server replacement: each user's records of the items they
// opened, newest first, one record per item.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class HistoryRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(CmsServer s) {
        s.route("/api/history/list", p -> {
            String keyword = p.getOrDefault("keyword", "");
            List<JSONObject> items = s.filter("history", "userid", p.get("userid")).stream()
                    .filter(h -> keyword.isEmpty() || h.getString("title").contains(keyword))
                    .sorted(Comparator.comparing((JSONObject h) -> h.getString("created_at")).reversed())
                    .map(h -> {
                        JSONObject row = new JSONObject(h);
                        row.put("dateTypeString", h.getString("created_at").substring(0, 10));
                        return row;
                    })
                    .collect(Collectors.toList());
            return CmsServer.page(items, p);
        });
        s.route("/api/history/add", p -> {
            String user = p.get("userid");
            if (user == null || user.isEmpty()) return CmsServer.fail(401, "请先登录");
            JSONArray history = s.store.getJSONArray("history");
            history.removeIf(o -> user.equals(((JSONObject) o).getString("userid"))
                    && String.valueOf(p.get("source_id")).equals(((JSONObject) o).getString("source_id")));
            JSONObject record = new JSONObject();
            record.put("id", history.stream().mapToInt(o -> ((JSONObject) o).getIntValue("id")).max().orElse(0) + 1);
            record.put("userid", user);
            for (String key : new String[]{"source_id", "type", "title", "summary", "url", "logo"}) record.put(key, p.get(key));
            record.put("created_at", LocalDateTime.now().format(TIME));
            history.add(record);
            return CmsServer.ok(record);
        });
        s.route("/api/history/delete", p -> {
            Set<String> ids = new HashSet<>(Arrays.asList(p.getOrDefault("ids", "").split(",")));
            JSONArray history = s.store.getJSONArray("history");
            int before = history.size();
            history.removeIf(o -> String.valueOf(p.get("userid")).equals(((JSONObject) o).getString("userid"))
                    && ids.contains(((JSONObject) o).getString("id")));
            if (history.size() == before) return CmsServer.fail(404, "没有这些记录");
            return CmsServer.ok(before - history.size());
        });
        s.route("/api/history/clear", p -> {
            JSONArray history = s.store.getJSONArray("history");
            history.removeIf(o -> String.valueOf(p.get("userid")).equals(((JSONObject) o).getString("userid")));
            return CmsServer.ok(0);
        });
    }
}
