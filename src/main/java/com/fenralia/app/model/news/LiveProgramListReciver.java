package com.fenralia.app.model.news;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A live channel's schedule: data.meta, one entry per day ({date, programs: [...]}). */
public class LiveProgramListReciver extends BaseMessageReciver {
    public List<ProgramWeekItem> programListItems = new ArrayList<>();

    public static class ProgramWeekItem {
        public String date;
        public List<ProgramListItem> programList = new ArrayList<>();
    }

    public void readFromJson(JSONObject json) {
        orginData = json;
        state = json.optBoolean("state");
        JSONObject data = json.optJSONObject("data");
        JSONArray days = data == null ? null : data.optJSONArray("meta");
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject day = days.optJSONObject(i);
            ProgramWeekItem week = new ProgramWeekItem();
            week.date = day.optString("date");
            JSONArray programs = day.optJSONArray("programs");
            for (int j = 0; programs != null && j < programs.length(); j++) {
                JSONObject p = programs.optJSONObject(j);
                week.programList.add(new ProgramListItem(p.optString("name"), p.optString("starttime"), p.optString("endtime")));
            }
            programListItems.add(week);
        }
    }
}
