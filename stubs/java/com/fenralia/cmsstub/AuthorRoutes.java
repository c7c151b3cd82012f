// The CMS server replacement's author endpoints: an author's page header, menus and the articles
// of a menu, following and unfollowing authors, and the politics list of a user.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AuthorRoutes {
    public static void register(CmsServer s) {
        s.route("/api/author/info", p -> info(s, p));
        s.route("/api/author/menu", p -> menu(s, p));
        s.route("/api/author/menu/content", p -> content(s, p));
        s.route("/api/author/attention", p -> attention(s, p, true));
        s.route("/api/author/unattention", p -> attention(s, p, false));
        s.route("/api/author/attention/judge", p -> judge(s, p));
        s.route("/api/politics/list", p -> CmsServer.page(s.filter("politics", "userId", p.get("user_id")), p));
    }

    private static boolean follows(CmsServer s, String userId, String authorId) {
        return userId != null && s.list("follows").stream()
                .anyMatch(f -> userId.equals(f.getString("userId")) && authorId.equals(f.getString("authorId")));
    }

    private static JSONObject info(CmsServer s, Map<String, String> p) {
        String authorId = p.get("author_id");
        List<JSONObject> found = s.filter("authors", "userId", authorId);
        if (found.isEmpty()) return CmsServer.fail(404, "作者不存在");
        JSONObject meta = new JSONObject(found.get(0));
        meta.put("fansCount", s.filter("follows", "authorId", authorId).size());
        meta.put("isAttention", follows(s, s.userOf(p.get("token")), authorId) ? 1 : 0);
        return CmsServer.ok(meta);
    }

    private static JSONArray menuItems(CmsServer s, String authorId, String position) {
        return new JSONArray(s.filter("authorMenus", "authorId", authorId).stream()
                .filter(m -> position.equals(m.getString("position"))).collect(Collectors.toList()));
    }

    private static JSONObject menu(CmsServer s, Map<String, String> p) {
        String authorId = p.get("author_id");
        if (s.filter("authors", "userId", authorId).isEmpty()) return CmsServer.fail(404, "作者不存在");
        JSONObject meta = new JSONObject();
        meta.put("top_menu", menuItems(s, authorId, "top"));
        meta.put("bottom_menu", menuItems(s, authorId, "bottom"));
        return CmsServer.ok(meta);
    }

    private static JSONObject content(CmsServer s, Map<String, String> p) {
        List<JSONObject> items = s.filter("articles", "authorId", p.get("user_id")).stream()
                .filter(a -> String.valueOf(a.get("menuId")).equals(p.get("menu_id"))).collect(Collectors.toList());
        JSONObject answer = CmsServer.page(items, p);
        JSONObject data = answer.getJSONObject("data");
        JSONObject meta = new JSONObject();
        meta.put("article", data.get("meta"));
        data.put("meta", meta);
        return answer;
    }

    private static JSONObject attention(CmsServer s, Map<String, String> p, boolean follow) {
        String userId = s.userOf(p.get("token"));
        if (userId == null) return CmsServer.fail(401, "请先登录");
        String authorId = p.get("author_id");
        if (s.filter("authors", "userId", authorId).isEmpty()) return CmsServer.fail(404, "作者不存在");
        JSONArray all = s.store.getJSONArray("follows");
        all.removeIf(f -> userId.equals(((JSONObject) f).getString("userId")) && authorId.equals(((JSONObject) f).getString("authorId")));
        if (follow) {
            JSONObject f = new JSONObject();
            f.put("userId", userId);
            f.put("authorId", authorId);
            all.add(f);
        }
        JSONObject meta = new JSONObject();
        meta.put("isAttention", follow ? 1 : 0);
        return CmsServer.ok(meta);
    }

    private static JSONObject judge(CmsServer s, Map<String, String> p) {
        String userId = s.userOf(p.get("token"));
        if (userId == null) return CmsServer.fail(401, "请先登录");
        JSONObject meta = new JSONObject();
        for (String id : p.getOrDefault("ids", "").split(",")) {
            if (!id.isEmpty()) meta.put(id, follows(s, userId, id) ? 1 : 0);
        }
        return CmsServer.ok(meta);
    }
}
