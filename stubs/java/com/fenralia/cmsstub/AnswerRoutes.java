// The questions and answers endpoints of the CMS server replacement: question list with keyword
// search and paging, following a question, question page, answers page by page, one answer,
// writing a question or an answer (login needed), and reports.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AnswerRoutes {
    public static void register(CmsServer s) {
        s.route("/api/answer/questions", p -> {
            String keyword = p.getOrDefault("keyword", "");
            List<JSONObject> items = s.list("questions").stream()
                    .filter(q -> q.getString("title").contains(keyword))
                    .sorted(Comparator.comparingInt((JSONObject q) -> q.getIntValue("id")).reversed())
                    .map(q -> decorated(s, q, p.get("userid")))
                    .collect(Collectors.toList());
            return CmsServer.page(items, p);
        });
        s.route("/api/answer/concern", p -> {
            String user = s.userOf(p.get("token"));
            if (user == null || !user.equals(p.get("userid"))) return CmsServer.fail(401, "请先登录");
            JSONObject question = question(s, p.get("interactionId"));
            if (question == null) return CmsServer.fail(404, "问题不存在");
            List<JSONObject> follows = follows(s, question, user);
            if (follows.isEmpty()) {
                JSONObject follow = new JSONObject();
                follow.put("interactionId", question.getIntValue("id"));
                follow.put("userid", user);
                s.store.getJSONArray("questionFollows").add(follow);
            } else {
                s.store.getJSONArray("questionFollows").removeAll(follows);
            }
            JSONObject meta = new JSONObject();
            meta.put("isConcern", follows.isEmpty());
            return CmsServer.ok(meta);
        });
        s.route("/api/answer/question/detail", p -> {
            JSONObject question = question(s, p.get("interactionId"));
            if (question == null) return CmsServer.fail(404, "问题不存在");
            question.put("hitCount", question.getIntValue("hitCount") + 1);
            JSONObject result = new JSONObject();
            result.put("data", decorated(s, question, p.get("userid")));
            JSONObject answer = new JSONObject();
            answer.put("state", true);
            answer.put("result", result);
            return answer;
        });
        s.route("/api/answer/list", p -> CmsServer.page(answers(s, p.get("interactionId")), p));
        s.route("/api/answer/detail", p -> {
            List<JSONObject> found = s.filter("answers", "id", p.get("answerId"));
            if (found.isEmpty()) return CmsServer.fail(404, "回答不存在");
            JSONObject meta = new JSONObject(found.get(0));
            JSONObject question = question(s, meta.getString("interactionId"));
            if (question != null) meta.put("interactionTitle", question.getString("title"));
            return CmsServer.ok(meta);
        });
        s.route("/api/answer/question/add", p -> {
            JSONObject user = user(s, p);
            if (user == null) return CmsServer.fail(401, "请先登录");
            if (blank(p.get("title")) || blank(p.get("content"))) return CmsServer.fail(400, "请输入内容");
            JSONObject question = authored(s, "questions", user);
            question.put("title", p.get("title").trim());
            question.put("textContent", p.get("content").trim());
            question.put("hitCount", 0);
            return CmsServer.ok(question);
        });
        s.route("/api/answer/add", p -> {
            JSONObject user = user(s, p);
            if (user == null) return CmsServer.fail(401, "请先登录");
            if (question(s, p.get("interactionId")) == null) return CmsServer.fail(404, "问题不存在");
            if (blank(p.get("content"))) return CmsServer.fail(400, "请输入内容");
            JSONObject answer = authored(s, "answers", user);
            answer.put("interactionId", Integer.parseInt(p.get("interactionId")));
            answer.put("content", p.get("content").trim());
            answer.put("likeNumber", 0);
            return CmsServer.ok(answer);
        });
        s.route("/api/report", p -> {
            if (blank(p.get("targetUserId")) || blank(p.get("reason"))) return CmsServer.fail(400, "请选择举报原因");
            JSONObject report = new JSONObject();
            report.put("targetUserId", p.get("targetUserId"));
            report.put("reason", p.get("reason"));
            report.put("reporter", s.userOf(p.get("token")));
            s.store.getJSONArray("reports").add(report);
            return CmsServer.ok(report);
        });
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JSONObject user(CmsServer s, Map<String, String> p) {
        String id = s.userOf(p.get("token"));
        List<JSONObject> users = id == null ? List.of() : s.filter("users", "userid", id);
        return users.isEmpty() ? null : users.get(0);
    }

    /** A new item of the collection by the user, with the next id, added to the store. */
    private static JSONObject authored(CmsServer s, String collection, JSONObject user) {
        int id = s.list(collection).stream().mapToInt(o -> o.getIntValue("id")).max().orElse(0) + 1;
        JSONObject item = new JSONObject();
        item.put("id", id);
        item.put("userId", user.getIntValue("userid"));
        item.put("nickname", user.getString("nickname"));
        item.put("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        s.store.getJSONArray(collection).add(item);
        return item;
    }

    private static JSONObject question(CmsServer s, String id) {
        List<JSONObject> found = s.filter("questions", "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JSONObject> follows(CmsServer s, JSONObject question, String userid) {
        return s.filter("questionFollows", "interactionId", question.getString("id")).stream()
                .filter(f -> f.getString("userid").equals(userid)).collect(Collectors.toList());
    }

    /** The question's answers, newest first. */
    private static List<JSONObject> answers(CmsServer s, String interactionId) {
        return s.filter("answers", "interactionId", interactionId).stream()
                .sorted(Comparator.comparingInt((JSONObject a) -> a.getIntValue("id")).reversed())
                .collect(Collectors.toList());
    }

    /** The question with its counts, the user's follow state and its most liked answer. */
    private static JSONObject decorated(CmsServer s, JSONObject question, String userid) {
        JSONObject q = new JSONObject(question);
        List<JSONObject> answers = answers(s, question.getString("id"));
        q.put("replayNumber_format", String.valueOf(answers.size()));
        q.put("concernNumber_format", String.valueOf(s.filter("questionFollows", "interactionId", question.getString("id")).size()));
        q.put("hitCount_format", String.valueOf(question.getIntValue("hitCount")));
        q.put("isConcern", userid != null && !follows(s, question, userid).isEmpty());
        answers.stream().max(Comparator.comparingInt((JSONObject a) -> a.getIntValue("likeNumber"))
                        .thenComparing(a -> -a.getIntValue("id")))
                .ifPresent(hot -> q.put("hotInteractionreply", hot));
        return q;
    }
}
