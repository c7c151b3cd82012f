/*
 * Stores the article font size choice in a private preferences file, as the enum's name under one
 * key, and reads it back. A missing or unrecognised stored name falls back to NORMAL.
 */
package com.fenralia.app.reslib.util.infalte;

import android.content.Context;
import android.content.SharedPreferences;

/** The font size of article pages that the user picks, kept in SharedPreferences. */
public class ImgTxtNewsFontControl {
    public enum TYPE {SMALL, NORMAL, BIG, LARGER}

    /**
     * Indexed by ordinal, so the labels must stay in the same order as TYPE.
     */
    private static final String[] LABELS = {"小", "标准", "大", "超大"};
    private final SharedPreferences prefs;

    public ImgTxtNewsFontControl(Context context) {
        prefs = context.getSharedPreferences("img_txt_news_font", Context.MODE_PRIVATE);
    }

    public TYPE getWebViewFont(Context context) {
        try {
            return TYPE.valueOf(prefs.getString("type", TYPE.NORMAL.name()));
        } catch (IllegalArgumentException e) {
            return TYPE.NORMAL;
        }
    }

    public void setWebViewFont(TYPE type) {
        prefs.edit().putString("type", type.name()).apply();
    }

    public String getWebViewFontLabel(TYPE type, Context context) {
        return LABELS[type.ordinal()];
    }
}
