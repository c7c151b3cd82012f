// Part of the CMS server replacement (see CmsServer): the account endpoints that the settings and
// profile screens call: the user's data, bound social accounts, verification codes, new password,
// avatar upload, profile and phone changes, the agreements and feedback.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

public class AccountRoutes {
    private static final SecureRandom random = new SecureRandom();

    public static void register(CmsServer s) {
        s.route("/api/user/outward", p -> {
            JSONObject user = loggedIn(s, p);
            return user == null ? expired() : CmsServer.ok(new JSONArray(
                    new java.util.ArrayList<Object>(s.filter("outwards", "userid", user.getString("userid")))));
        });
        s.route("/api/user/captcha", p -> {
            String mobile = decrypt(s, p.get("mobile"));
            if (s.filter("users", "mobile", mobile).isEmpty()) return CmsServer.fail(1003, "该手机号未注册");
            JSONArray captchas = collection(s, "captchas");
            captchas.removeIf(c -> mobile.equals(((JSONObject) c).getString("mobile")));
            JSONObject captcha = new JSONObject();
            captcha.put("mobile", mobile);
            captcha.put("type", p.get("type"));
            captcha.put("code", String.format("%06d", random.nextInt(1000000)));
            captchas.add(captcha);
            return CmsServer.ok(new JSONObject());
        });
        s.route("/api/user/findpsw", p -> {
            String mobile = decrypt(s, p.get("mobile"));
            String code = decrypt(s, p.get("code"));
            String password = decrypt(s, p.get("password"));
            JSONArray captchas = collection(s, "captchas");
            Object captcha = captchas.stream().map(c -> (JSONObject) c)
                    .filter(c -> mobile.equals(c.getString("mobile")) && "2".equals(c.getString("type"))
                            && c.getString("code").equals(code)).findFirst().orElse(null);
            if (captcha == null) return CmsServer.fail(1004, "验证码错误");
            if (!password.equals(decrypt(s, p.get("newpassword")))) return CmsServer.fail(1005, "两次输入的密码不一致");
            if (password.length() < 6 || password.length() > 16) return CmsServer.fail(1006, "密码长度必须为6到16位");
            JSONObject user = s.filter("users", "mobile", mobile).get(0);
            user.put("password", password);
            captchas.remove(captcha);
            JSONObject meta = new JSONObject();
            meta.put("userid", user.getString("userid"));
            return CmsServer.ok(meta);
        });
        s.route("/api/user/avatar", p -> {
            JSONObject user = loggedIn(s, p);
            if (user == null) return expired();
            JSONArray uploads = collection(s, "uploads");
            JSONObject upload = new JSONObject();
            upload.put("userid", user.getString("userid"));
            upload.put("bytes", Base64.getDecoder().decode(p.getOrDefault("image", "")).length);
            upload.put("url", "uploads/" + user.getString("userid") + "-" + (uploads.size() + 1) + ".jpg");
            uploads.add(upload);
            JSONObject meta = new JSONObject();
            meta.put("avatarURL", upload.getString("url"));
            return CmsServer.ok(meta);
        });
        s.route("/api/user/modify", p -> {
            JSONObject user = loggedIn(s, p);
            if (user == null) return expired();
            String nickname = p.get("nickname");
            if (nickname != null) {
                for (Object word : collection(s, "sensitiveWords")) {
                    if (nickname.contains((String) word)) {
                        JSONObject answer = CmsServer.fail(1007, "昵称含有敏感词");
                        answer.getJSONObject("error").put("hd_code", "0004");
                        return answer;
                    }
                }
                user.put("nickname", nickname);
            }
            if (p.get("intro") != null) user.put("intro", p.get("intro"));
            if (p.get("avatar") != null) user.put("avatar", p.get("avatar"));
            return CmsServer.ok(shown(user));
        });
        s.route("/api/user/mobile", p -> {
            JSONObject user = loggedIn(s, p);
            if (user == null) return expired();
            String mobile = p.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) return CmsServer.fail(1008, "请输入正确的手机号");
            if (!s.filter("users", "mobile", mobile).isEmpty()) return CmsServer.fail(1009, "该手机号已被绑定");
            user.put("mobile", mobile);
            return CmsServer.ok(shown(user));
        });
        s.route("/api/agreement", p -> s.filter("agreements", "type", p.get("type")).stream().findFirst()
                .map(a -> CmsServer.ok(a)).orElse(CmsServer.fail(404, "没有该协议")));
        s.route("/api/feedback", p -> {
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) return CmsServer.fail(1010, "请输入您的意见");
            JSONObject feedback = new JSONObject();
            feedback.put("userid", String.valueOf(s.userOf(p.get("token"))));
            feedback.put("content", content);
            feedback.put("contact", p.getOrDefault("contact", ""));
            collection(s, "feedbacks").add(feedback);
            return CmsServer.ok(new JSONObject());
        });
    }

    /** The user of the request's token (and userid, when given), or null. */
    private static JSONObject loggedIn(CmsServer s, Map<String, String> p) {
        String id = s.userOf(p.get("token"));
        if (id == null || (p.get("userid") != null && !id.equals(p.get("userid")))) return null;
        return s.filter("users", "userid", id).get(0);
    }

    private static JSONObject expired() {
        return CmsServer.fail(401, "登录已过期，请重新登录");
    }

    /** The user as sent to the app: without his password. */
    private static JSONObject shown(JSONObject user) {
        JSONObject meta = new JSONObject(new java.util.LinkedHashMap<>(user));
        meta.remove("password");
        return meta;
    }

    static JSONArray collection(CmsServer s, String name) {
        JSONArray array = s.store.getJSONArray(name);
        if (array == null) {
            array = new JSONArray();
            s.store.put(name, array);
        }
        return array;
    }

    /** A value the app encrypted with the server's public key (RSA, Base64). */
    static String decrypt(CmsServer s, String value) {
        if (value == null) return "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(s.store.getString("rsaPrivateKey")))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
