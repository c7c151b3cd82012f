/*
 * Fills the like status from a response object and keeps that object and its state flag.
 */
package com.fenralia.app.model;

import com.fenralia.app.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to a like-status request: data.meta.isSupport (1 liked) and supportCount. */
public class SupportReciver extends BaseMessageReciver {
    public int isSupport;
    public int supportCount;

    public void readFromJson(JSONObject json) throws JSONException {
        orginData = json;
        // A missing state, data or meta throws JSONException, while missing counts default to 0.
        state = json.getBoolean("state");
        JSONObject meta = json.getJSONObject("data").getJSONObject("meta");
        isSupport = meta.optInt("isSupport");
        supportCount = meta.optInt("supportCount");
    }
}
