package com.fenralia.app.model.news;

import org.json.JSONObject;

/** The answer to an article request: the article in data.meta. */
public class ArticleItemReciver extends BaseMessageReciver {
    public ArticleItem articleItem;

    public void readFromJson(JSONObject json) {
        orginData = json;
        state = json.optBoolean("state");
        JSONObject data = json.optJSONObject("data");
        JSONObject meta = data == null ? null : data.optJSONObject("meta");
        if (meta != null) articleItem = ArticleItem.parse(meta);
    }
}
