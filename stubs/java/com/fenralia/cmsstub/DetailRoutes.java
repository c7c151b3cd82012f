// Part of the CMS server replacement: the endpoints of the detail screens (article, likes,
// collections, comments, related videos, following an author). Answers come from the store.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DetailRoutes {
    public static void register(CmsServer s) {
        s.route("/api/article/detail", p -> {
            JSONObject article = article(s, p.get("id"));
            return article == null ? CmsServer.fail(404, "文章不存在") : CmsServer.ok(view(s, article, p.get("userid")));
        });
        s.route("/api/article/support/status", p -> {
            JSONObject article = article(s, p.get("id"));
            if (article == null) return CmsServer.fail(404, "文章不存在");
            JSONObject meta = new JSONObject();
            meta.put("isSupport", supported(s, p.get("id"), p.get("userid")) ? 1 : 0);
            meta.put("supportCount", supportCount(s, p.get("id")));
            return CmsServer.ok(meta);
        });
        s.route("/api/article/support", p -> toggle(s, p, "supports", true));
        s.route("/api/article/support/cancel", p -> toggle(s, p, "supports", false));
        s.route("/api/collect/status", p -> {
            String user = s.userOf(p.get("token"));
            if (user == null) return CmsServer.fail(401, "请先登录");
            JSONObject meta = new JSONObject();
            meta.put("isCollect", mark(s, "collects", p.get("id"), user) != null ? 1 : 0);
            return CmsServer.ok(meta);
        });
        s.route("/api/collect/add", p -> toggle(s, p, "collects", true));
        s.route("/api/collect/remove", p -> toggle(s, p, "collects", false));
        s.route("/api/shanshipin/videos", p -> {
            List<JSONObject> videos = s.list("articles").stream()
                    .filter(a -> !a.getString("id").equals(p.get("id")) && a.getString("video") != null)
                    .map(a -> view(s, a, null)).collect(Collectors.toList());
            return CmsServer.page(videos, p);
        });
    }

    private static JSONObject article(CmsServer s, String id) {
        List<JSONObject> found = s.filter("articles", "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The article as one user sees it: counts and marks computed from the store. */
    private static JSONObject view(CmsServer s, JSONObject article, String userid) {
        JSONObject out = (JSONObject) article.clone();
        String id = article.getString("id");
        out.put("commentCount", s.filter("comments", "articleId", id).size());
        out.put("commentCount_format", out.getString("commentCount"));
        out.put("supportCount", supportCount(s, id));
        out.put("isSupport", supported(s, id, userid) ? 1 : 0);
        JSONObject author = article.getJSONObject("spider_user");
        if (author != null) {
            author = (JSONObject) author.clone();
            String followed = author.getString("userId");
            author.put("isAttention", userid != null && s.list("follows").stream()
                    .anyMatch(f -> userid.equals(f.getString("userId")) && followed.equals(f.getString("authorId"))) ? 1 : 0);
            out.put("spider_user", author);
        }
        return out;
    }

    private static int supportCount(CmsServer s, String id) {
        return s.filter("supports", "articleId", id).size();
    }

    private static boolean supported(CmsServer s, String id, String userid) {
        return userid != null && mark(s, "supports", id, userid) != null;
    }

    private static JSONObject mark(CmsServer s, String name, String id, String userid) {
        return s.filter(name, "articleId", id).stream().filter(m -> userid.equals(m.getString("userid"))).findFirst().orElse(null);
    }

    /** Adds or removes the logged-in user's like or collection of an article. */
    private static JSONObject toggle(CmsServer s, Map<String, String> p, String name, boolean add) {
        String user = s.userOf(p.get("token"));
        if (user == null) return CmsServer.fail(401, "请先登录");
        if (article(s, p.get("id")) == null) return CmsServer.fail(404, "文章不存在");
        JSONObject existing = mark(s, name, p.get("id"), user);
        if (add && existing != null) return CmsServer.fail(409, "已操作过");
        if (!add && existing == null) return CmsServer.fail(409, "未操作过");
        if (add) {
            JSONObject m = new JSONObject();
            m.put("articleId", p.get("id"));
            m.put("userid", user);
            s.store.getJSONArray(name).add(m);
        } else {
            s.store.getJSONArray(name).remove(existing);
        }
        JSONObject meta = new JSONObject();
        meta.put("count", s.filter(name, "articleId", p.get("id")).size());
        return CmsServer.ok(meta);
    }
}
