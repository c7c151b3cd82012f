package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

/** A server answer kept whole: its state and the JSON it came in. */
public class BaseMessageReciver {
    public boolean state;
    public JSONObject orginData;
    /** The answer's message: its error description when it failed, else empty. */
    public String message = "";

    public BaseMessageReciver() {
    }

    public BaseMessageReciver(String json) throws JSONException {
        orginData = new JSONObject(json);
        state = orginData.optBoolean("state");
        JSONObject error = orginData.optJSONObject("error");
        if (error != null) message = error.optString("description");
    }
}
