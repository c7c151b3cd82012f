package com.fenralia.app.newsmodule.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Where a video was left: the date watched and the play position (ms); kept as JSON text. */
public class VideoPlayHistory {
    public String date = "";
    public long time;

    public static VideoPlayHistory parse(String json) {
        VideoPlayHistory history = new VideoPlayHistory();
        try {
            JSONObject o = new JSONObject(json);
            history.date = o.optString("date");
            history.time = o.optLong("time");
        } catch (JSONException ignore) {
        }
        return history;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("date", date).put("time", time).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
