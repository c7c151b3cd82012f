// Live-channel endpoints of the CMS server replacement: a live's programme guide, its programmes
// grouped by day (yyyyMMdd in this machine's time zone) in start order.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class LiveRoutes {
    public static void register(CmsServer s) {
        s.route("/api/live/programs", p -> {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            List<JSONObject> programs = s.filter("livePrograms", "vid", p.get("vid")).stream()
                    .map(o -> withBothTimes(o, time))
                    .sorted(Comparator.comparingLong(o -> o.getLongValue("startTime")))
                    .collect(Collectors.toList());
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // the day of the week as the app reads it: "0" Sunday to "6" Saturday
            SimpleDateFormat week = new SimpleDateFormat("u", Locale.CHINA);
            Map<String, JSONObject> days = new LinkedHashMap<>();
            for (JSONObject program : programs) {
                Date start = new Date(program.getLongValue("startTime"));
                JSONObject d = days.computeIfAbsent(day.format(start), k -> {
                    JSONObject o = new JSONObject();
                    o.put("day", k);
                    o.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start));
                    o.put("week", String.valueOf(Integer.parseInt(week.format(start)) % 7));
                    o.put("programList", new JSONArray());
                    return o;
                });
                d.getJSONArray("programList").add(program);
            }
            return CmsServer.ok(new JSONArray(days.values().stream().collect(Collectors.toList())));
        });
    }

    /** A copy of the programme with its times both as text (starttime) and as milliseconds (startTime). */
    private static JSONObject withBothTimes(JSONObject program, SimpleDateFormat time) {
        JSONObject out = (JSONObject) program.clone();
        try {
            for (String name : new String[]{"start", "end"}) {
                if (out.containsKey(name + "Time")) out.put(name + "time", time.format(new Date(out.getLongValue(name + "Time"))));
                else out.put(name + "Time", time.parse(out.getString(name + "time")).getTime());
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
