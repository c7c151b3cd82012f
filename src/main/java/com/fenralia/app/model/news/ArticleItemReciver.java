/*
 * Reads an article response into articleItem and the components list, using opt lookups so that
 * missing data, meta or components leave parts unset instead of throwing.
 */
package com.fenralia.app.model.news;

import org.json.JSONObject;

/** The answer to an article request: the article in data.meta. */
public class ArticleItemReciver extends BaseMessageReciver {
    public ArticleItem articleItem;
    /** The article's component items (meta.components). */
    public java.util.ArrayList<ArticleItem> components = new java.util.ArrayList<>();

    public void readFromJson(JSONObject json) {
        orginData = json;
        state = json.optBoolean("state");
        JSONObject data = json.optJSONObject("data");
        JSONObject meta = data == null ? null : data.optJSONObject("meta");
        // Without meta, articleItem keeps its earlier value, which is null on a fresh receiver.
        if (meta != null) articleItem = ArticleItem.parse(meta);
        // Cleared on every read, so a reused receiver holds only the latest components, even when
        // meta or the array is absent.
        components.clear();
        org.json.JSONArray parts = meta == null ? null : meta.optJSONArray("components");
        for (int i = 0; parts != null && i < parts.length(); i++) components.add(ArticleItem.parse(parts.optJSONObject(i)));
    }
}
