// Stands in for the Gson copy bundled (repackaged) in a video SDK; hands on to Google's Gson.
package com.utovr.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
