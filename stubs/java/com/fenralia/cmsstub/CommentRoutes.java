// Comment endpoints of the CMS server replacement: an article's comments (newest first, with their
// reply counts), a comment's replies (oldest first), and posting either (a logged-in token needed).
// Comments of the same second are ordered by their id.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CommentRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Comparator<JSONObject> OLDEST_FIRST =
            Comparator.comparing((JSONObject c) -> c.getString("addtime")).thenComparingLong(c -> c.getLongValue("commentid"));

    public static void register(CmsServer s) {
        s.route("/api/comment/list", p -> {
            List<JSONObject> items = s.filter("comments", "articleId", p.get("articleId")).stream()
                    .filter(c -> c.getLongValue("parentid") == 0)
                    .sorted(OLDEST_FIRST.reversed())
                    .map(c -> {
                        JSONObject row = new JSONObject(c);
                        row.put("replyCount", s.filter("comments", "parentid", c.getString("commentid")).size());
                        return row;
                    })
                    .collect(Collectors.toList());
            return CmsServer.page(items, p);
        });
        s.route("/api/comment/replies", p -> replies(s, p));
        s.route("/api/community/comment/replies", p -> replies(s, p));
        s.route("/api/comment/add", p -> post(s, p, p.get("articleId"), 0));
        s.route("/api/comment/reply", p -> {
            List<JSONObject> parent = s.filter("comments", "commentid", p.get("commentid"));
            if (parent.isEmpty()) return CmsServer.fail(404, "评论不存在");
            return post(s, p, parent.get(0).getString("articleId"), parent.get(0).getLongValue("commentid"));
        });
    }

    private static JSONObject replies(CmsServer s, Map<String, String> p) {
        List<JSONObject> items = s.filter("comments", "parentid", p.get("commentid")).stream()
                .sorted(OLDEST_FIRST)
                .collect(Collectors.toList());
        return CmsServer.page(items, p);
    }

    private static JSONObject post(CmsServer s, Map<String, String> p, String articleId, long parentId) {
        String userid = s.userOf(p.get("token"));
        if (userid == null) return CmsServer.fail(401, "请先登录");
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) return CmsServer.fail(400, "评论内容不能为空");
        JSONObject user = s.filter("users", "userid", userid).get(0);
        JSONArray comments = s.store.getJSONArray("comments");
        JSONObject comment = new JSONObject();
        comment.put("commentid", comments.stream().mapToLong(o -> ((JSONObject) o).getLongValue("commentid")).max().orElse(0) + 1);
        comment.put("articleId", Long.parseLong(articleId));
        comment.put("parentid", parentId);
        comment.put("userid", userid);
        comment.put("nickname", user.getString("nickname"));
        comment.put("avatar", user.getString("avatar"));
        comment.put("content", content);
        comment.put("addtime", LocalDateTime.now().format(TIME));
        comments.add(comment);
        return CmsServer.ok(comment);
    }
}
