// Routes of the CMS server replacement for the user's own records: the points log, the push
// binding of a device, the article search and the user's comments.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PersonalRoutes {
    public static void register(CmsServer s) {
        for (String name : new String[]{"scoreLogs", "pushBindings", "articles", "userComments"}) {
            if (s.store.getJSONArray(name) == null) s.store.put(name, new JSONArray());
        }
        s.route("/api/integral/list", p -> scoreLogs(s, p));
        s.route("/api/push/bind", p -> bind(s, p));
        s.route("/api/push/unbind", p -> unbind(s, p));
        s.route("/api/search", p -> search(s, p));
        s.route("/api/comment/user", p -> userComments(s, p));
    }

    /** The logged-in user's own log, newest first; type "1" is all of it, else rows of that type. */
    private static JSONObject scoreLogs(CmsServer s, Map<String, String> p) {
        String userId = s.userOf(p.get("accessToken"));
        if (userId == null || !userId.equals(p.get("userId"))) return CmsServer.fail(401, "请先登录");
        String type = p.getOrDefault("type", "1");
        List<JSONObject> rows = s.filter("scoreLogs", "userId", userId).stream()
                .filter(o -> "1".equals(type) || type.equals(o.getString("type")))
                .sorted((a, b) -> b.getString("date").compareTo(a.getString("date")))
                .collect(Collectors.toList());
        return CmsServer.page(rows, p);
    }

    /** Binds the device's push id to the user, in place of an earlier binding of the user. */
    private static JSONObject bind(CmsServer s, Map<String, String> p) {
        String userId = p.get("userId");
        String registrationId = p.get("registrationId");
        if (isEmpty(userId) || isEmpty(registrationId)) return CmsServer.fail(400, "缺少用户或推送标识");
        JSONArray bindings = s.store.getJSONArray("pushBindings");
        bindings.removeIf(o -> userId.equals(((JSONObject) o).getString("userId")));
        JSONObject binding = new JSONObject();
        binding.put("userId", userId);
        binding.put("registrationId", registrationId);
        bindings.add(binding);
        return CmsServer.ok(binding);
    }

    private static JSONObject unbind(CmsServer s, Map<String, String> p) {
        String userId = p.get("userId");
        if (isEmpty(userId)) return CmsServer.fail(400, "缺少用户标识");
        JSONArray bindings = s.store.getJSONArray("pushBindings");
        int before = bindings.size();
        bindings.removeIf(o -> userId.equals(((JSONObject) o).getString("userId")));
        return CmsServer.ok(before - bindings.size());
    }

    /** Articles whose title holds the keyword (any case), of the type when one is given. */
    private static JSONObject search(CmsServer s, Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase();
        if (keyword.isEmpty()) return CmsServer.fail(400, "请输入关键词");
        String type = p.getOrDefault("type", "");
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject article : s.list("articles")) {
            if (!article.getString("title").toLowerCase().contains(keyword)) continue;
            if (!type.isEmpty() && !type.equals(article.getString("type"))) continue;
            JSONObject match = new JSONObject();
            match.put("docId", article.get("id"));
            match.put("type", article.get("type"));
            match.put("title", article.get("title"));
            match.put("url", article.get("url"));
            match.put("logo", article.get("logo"));
            match.put("catalogId", article.get("catalogId"));
            match.put("ReferTarget", article.get("referTarget"));
            match.put("publishdate_format", article.get("publishDate"));
            matches.add(match);
        }
        return CmsServer.page(matches, p);
    }

    /** The user's comments, newest first, each with the title, type and url of its article. */
    private static JSONObject userComments(CmsServer s, Map<String, String> p) {
        String userId = p.get("userId");
        if (isEmpty(userId) || s.filter("users", "userid", userId).isEmpty()) return CmsServer.fail(401, "请先登录");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject comment : s.filter("userComments", "userId", userId)) {
            JSONObject row = (JSONObject) comment.clone();
            List<JSONObject> article = s.filter("articles", "id", String.valueOf(comment.get("articleId")));
            if (!article.isEmpty()) {
                row.put("articleTitle", article.get(0).get("title"));
                row.put("articleType", article.get(0).get("type"));
                row.put("articleUrl", article.get(0).get("url"));
            }
            rows.add(row);
        }
        rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return CmsServer.page(rows, p);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
