// Part of the CMS server replacement: creator verification (author types and tags, the
// verification form, the applicant's earlier record, simple creator accounts), real-name
// verification with its ID photo uploads, and video uploads. Answers come from the store.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CreatorRoutes {
    public static void register(CmsServer s) {
        s.route("/api/user/info", p -> {
            JSONObject user = user(s, p.get("token"));
            if (user == null) return CmsServer.fail(401, "登录已过期");
            JSONObject meta = (JSONObject) user.clone();
            meta.remove("password");
            meta.put("token", p.get("token"));
            return CmsServer.ok(meta);
        });
        s.route("/api/spider/authType", p -> {
            JSONObject data = new JSONObject();
            List<JSONObject> person = s.filter("authorTypes", "kind", "person");
            if (!person.isEmpty()) data.put("person", person.get(0));
            data.put("business", new JSONArray(s.filter("authorTypes", "kind", "business").stream().collect(Collectors.toList())));
            JSONObject answer = new JSONObject();
            answer.put("state", true);
            answer.put("data", data);
            return answer;
        });
        s.route("/api/spider/authorTags", p -> {
            if (user(s, p.get("access_token")) == null) return CmsServer.fail(401, "请先登录");
            return CmsServer.ok(s.store.getJSONArray("authorTags"));
        });
        s.route("/api/spider/selfMediaInfo", p -> {
            if (user(s, p.get("access_token")) == null) return CmsServer.fail(401, "请先登录");
            List<JSONObject> auths = s.filter("auths", "spider_userid", p.get("spider_userid"));
            if (auths.isEmpty()) return CmsServer.fail(404, "没有认证信息");
            JSONObject a = auths.get(auths.size() - 1);
            JSONObject attribute = new JSONObject();
            attribute.put("authorTypeId", a.get("author_typeid"));
            attribute.put("authorTagId", a.get("author_tagid"));
            attribute.put("depiction", a.get("account_introduction"));
            attribute.put("companyName", a.get("company_name"));
            attribute.put("companyAddress", a.get("company_address"));
            attribute.put("creditCode", a.get("credit_code"));
            attribute.put("realName", a.get("real_name"));
            attribute.put("idCard", mask(a.getString("idcard")));
            attribute.put("realPhone", mask(a.getString("real_phone")));
            attribute.put("authorEmail", a.get("author_email"));
            JSONObject meta = new JSONObject();
            meta.put("description", a.get("description"));
            meta.put("attribute", attribute);
            return CmsServer.ok(meta);
        });
        s.route("/api/spider/join", p -> join(s, p));
        s.route("/api/spider/createAuth", p -> {
            JSONObject user = user(s, p.get("access_token"));
            if (user == null) return CmsServer.fail(401, "请先登录");
            user.put("status", 4);
            user.put("type", 1);
            return CmsServer.ok(user.getString("spider_userid"));
        });
        s.route("/api/gx/authorType", p -> {
            JSONObject meta = new JSONObject();
            meta.put("pageRecords", s.store.getJSONArray("authorTypes"));
            return CmsServer.ok(meta);
        });
        s.route("/api/gx/checkName", p -> {
            JSONObject user = user(s, p.get("access_token"));
            if (user == null) return CmsServer.fail(401, "请先登录");
            JSONObject meta = new JSONObject();
            meta.put("userId", user.get("userid"));
            meta.put("status", user.get("status"));
            return CmsServer.ok(meta);
        });
        s.route("/api/gx/upload", p -> {
            JSONObject user = user(s, p.get("access_token"));
            if (user == null) return CmsServer.fail(401, "请先登录");
            if (p.get("file") == null) return CmsServer.fail(400, "没有文件");
            String path = "upload/" + (s.list("uploads").size() + 1) + "/" + p.get("file");
            JSONObject upload = new JSONObject();
            upload.put("userid", user.get("userid"));
            upload.put("path", path);
            upload.put("size", Long.parseLong(p.getOrDefault("file.size", "0")));
            s.store.getJSONArray("uploads").add(upload);
            JSONArray paths = new JSONArray();
            paths.add(path);
            return CmsServer.ok(paths);
        });
        s.route("/api/gx/realName", p -> realName(s, p));
        s.route("/api/spider/utils/videoStorage/upload/video", p -> {
            JSONObject answer = new JSONObject();
            JSONObject user = user(s, p.get("access_token"));
            if (user == null || p.get("file") == null) {
                answer.put("state", user == null ? 401 : 400);
                answer.put("message", user == null ? "请先登录" : "没有文件");
                return answer;
            }
            JSONObject video = new JSONObject();
            video.put("userid", user.get("userid"));
            video.put("name", p.get("file"));
            video.put("size", Long.parseLong(p.getOrDefault("file.size", "0")));
            video.put("transcode", Boolean.parseBoolean(p.get("thranscode")));
            s.store.getJSONArray("videos").add(video);
            answer.put("state", 200);
            answer.put("data", video);
            return answer;
        });
    }

    private static JSONObject join(CmsServer s, Map<String, String> p) {
        JSONObject user = user(s, p.get("access_token"));
        if (user == null) return CmsServer.fail(401, "请先登录");
        if (!String.valueOf(user.get("spider_userid")).equals(p.get("spider_userid"))) return CmsServer.fail(403, "用户不符");
        List<JSONObject> type = s.filter("authorTypes", "authorTypeId", p.get("author_typeid"));
        if (type.isEmpty()) return CmsServer.fail(400, "认证类型不存在");
        if (s.filter("authorTags", "authorTagId", p.get("author_tagid")).isEmpty()) return CmsServer.fail(400, "标签不存在");
        boolean business = "business".equals(type.get(0).getString("kind"));
        if (business && p.get("check_prove") == null) return CmsServer.fail(400, "缺少入住公函");
        JSONObject auth = new JSONObject();
        auth.putAll(p);
        auth.remove("access_token");
        s.store.getJSONArray("auths").add(auth);
        user.put("status", 2);
        user.put("type", business ? 2 : 1);
        return CmsServer.ok(auth);
    }

    private static JSONObject realName(CmsServer s, Map<String, String> p) {
        JSONObject user = user(s, p.get("access_token"));
        if (user == null) return CmsServer.fail(401, "请先登录");
        String name = p.getOrDefault("name", "").trim();
        String introduce = p.getOrDefault("introduce", "").trim();
        if (name.length() < 2 || name.length() > 10) return CmsServer.fail(400, "名称2-10个字");
        if (introduce.length() < 4 || introduce.length() > 30) return CmsServer.fail(400, "简介4-30个字");
        JSONObject record = new JSONObject();
        record.put("userId", p.get("userId"));
        record.put("name", name);
        record.put("introduce", introduce);
        for (Object o : JSONArray.parseArray(p.getOrDefault("images", "[]"))) {
            JSONObject image = (JSONObject) o;
            String key = image.getString("key"), value = image.getString("value");
            if (!"authorTypeId".equals(key) && s.filter("uploads", "path", value).isEmpty()) return CmsServer.fail(400, "图片未上传");
            record.put(key, value);
        }
        if (record.get("idCardPositive") == null || record.get("idCardReverse") == null) return CmsServer.fail(400, "请上传身份证照片");
        s.store.getJSONArray("realNames").add(record);
        user.put("status", 2);
        return CmsServer.ok(record);
    }

    private static JSONObject user(CmsServer s, String token) {
        String id = s.userOf(token);
        if (id == null) return null;
        List<JSONObject> users = s.filter("users", "userid", id);
        return users.isEmpty() ? null : users.get(0);
    }

    private static String mask(String value) {
        if (value == null || value.length() < 7) return value;
        return value.substring(0, 3) + "****" + value.substring(value.length() - 4);
    }
}
