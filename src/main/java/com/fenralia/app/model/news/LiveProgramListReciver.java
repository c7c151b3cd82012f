package com.fenralia.app.model.news;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A live channel's schedule: data.meta, one entry per day ({date, programs: [...]}). */
public class LiveProgramListReciver extends BaseMessageReciver {
    public List<ProgramWeekItem> programListItems = new ArrayList<>();

    /** One day (date, or day as yyyyMMdd, and week: its label) and its programmes in order. */
    public static class ProgramWeekItem {
        public String date;
        public String day;
        public String week;
        public List<ProgramListItem> programList = new ArrayList<>();
    }
}
