// Part of the CMS server replacement (see CmsServer): the organisation endpoints (messages,
// membership applications and their audit, my organisations).
package com.fenralia.cmsstub;

import static com.fenralia.cmsstub.CmsServer.fail;
import static com.fenralia.cmsstub.CmsServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The organisation endpoints: the organisations a user administers with their unread
 * applications, an organisation's applications and their audit, and the user's organisations.
 * Store: "yunfuOrgs" (id, name, adminIds, memberIds) and "yunfuApplications" (id, orgId, the
 * applicant's fields, userStatus 1 approved / 2 refused / 3 pending, waitRead, logs newest first).
 */
public class YunFuRoutes {
    public static void register(CmsServer s) {
        s.route("/api/yunfu/orgmsg/home", p -> {
            String user = s.userOf(p.get("token"));
            if (user == null) return fail(401, "请先登录");
            JSONArray home = new JSONArray();
            for (JSONObject org : s.list("yunfuOrgs")) {
                if (!org.getJSONArray("adminIds").contains(user)) continue;
                JSONObject item = new JSONObject();
                item.put("orgId", org.getString("id"));
                item.put("orgName", org.getString("name"));
                item.put("msgCount", s.filter("yunfuApplications", "orgId", org.getString("id")).stream()
                        .filter(a -> a.getBooleanValue("waitRead")).count());
                home.add(item);
            }
            return ok(home);
        });
        s.route("/api/yunfu/orgmsg/list", p -> {
            String user = s.userOf(p.get("token"));
            if (user == null) return fail(401, "请先登录");
            JSONObject org = find(s, "yunfuOrgs", p.get("orgId"));
            if (org == null) return fail(404, "组织不存在");
            if (!org.getJSONArray("adminIds").contains(user)) return fail(403, "无权查看该组织的申请");
            List<JSONObject> applications = s.filter("yunfuApplications", "orgId", org.getString("id"));
            // the answer shows which were unread; listing them marks them read
            JSONArray answer = new JSONArray();
            for (JSONObject application : applications) {
                JSONObject copy = JSON.parseObject(application.toJSONString());
                copy.put("orgName", org.getString("name"));
                answer.add(copy);
                application.put("waitRead", false);
            }
            return ok(answer);
        });
        s.route("/api/yunfu/orgmsg/audit", p -> {
            String user = s.userOf(p.get("token"));
            if (user == null) return fail(401, "请先登录");
            JSONObject application = find(s, "yunfuApplications", p.get("id"));
            if (application == null) return fail(404, "申请不存在");
            JSONObject org = find(s, "yunfuOrgs", application.getString("orgId"));
            if (!org.getJSONArray("adminIds").contains(user)) return fail(403, "无权审核该申请");
            String status = p.get("status");
            if (!"1".equals(status) && !"2".equals(status)) return fail(400, "审核结果无效");
            if (!"3".equals(application.getString("userStatus"))) return fail(409, "该申请已审核");
            application.put("userStatus", status);
            JSONObject log = new JSONObject();
            log.put("oprationType", status);
            log.put("oprationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            log.put("userName", find(s, "users", "userid", user).getString("nickname"));
            application.getJSONArray("logs").add(0, log);
            JSONObject answer = JSON.parseObject(application.toJSONString());
            answer.put("orgName", org.getString("name"));
            return ok(answer);
        });
        s.route("/api/yunfu/org/mine", p -> {
            String user = s.userOf(p.get("token"));
            if (user == null) return fail(401, "请先登录");
            JSONArray mine = new JSONArray();
            for (JSONObject org : s.list("yunfuOrgs")) {
                JSONArray memberIds = org.getJSONArray("memberIds");
                if (!memberIds.contains(user)) continue;
                JSONObject item = new JSONObject();
                item.put("id", org.getString("id"));
                item.put("name", org.getString("name"));
                item.put("members", s.list("users").stream()
                        .filter(u -> memberIds.contains(u.getString("userid")))
                        .map(u -> {
                            JSONObject member = new JSONObject();
                            member.put("nickname", u.getString("nickname"));
                            member.put("avatar", u.getString("avatar"));
                            return member;
                        }).collect(Collectors.toList()));
                mine.add(item);
            }
            return ok(mine);
        });
    }

    private static JSONObject find(CmsServer s, String name, String id) {
        return find(s, name, "id", id);
    }

    private static JSONObject find(CmsServer s, String name, String key, String value) {
        List<JSONObject> found = s.filter(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
