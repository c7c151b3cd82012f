package com.fenralia.app.model.news;

import java.util.ArrayList;
import java.util.List;

/** A live channel's programme guide, day by day. */
public class LiveProgramListReciver {
    public List<ProgramWeekItem> programListItems = new ArrayList<>();

    /** One day (day: yyyyMMdd, week: its label) and its programmes in order. */
    public static class ProgramWeekItem {
        public String day;
        public String week;
        public List<ProgramListItem> programList = new ArrayList<>();
    }
}
