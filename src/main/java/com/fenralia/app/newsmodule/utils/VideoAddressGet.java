/*
 * Normalizes a video's url field into a JSONArray of lines. An array is returned as it is, a
 * single string becomes a one-element array of {title, url}, and an empty or missing url gives an
 * empty array.
 */
package com.fenralia.app.newsmodule.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** The stream lines ({title, url}) of an article's video JSON. */
public class VideoAddressGet {
    public static JSONArray getAddress(JSONObject video) {
        JSONArray lines = video.optJSONArray("url");
        if (lines != null) return lines;
        String url = video.optString("url");
        JSONArray one = new JSONArray();
        if (!url.isEmpty()) {
            try {
                one.put(new JSONObject().put("title", video.optString("title")).put("url", url));
            } catch (Exception ignore) {
            }
        }
        return one;
    }
}
