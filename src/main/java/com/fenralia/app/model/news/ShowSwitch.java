package com.fenralia.app.model.news;

/** Which info fields a list row shows, from the app config's show_* switches. */
public class ShowSwitch {
    public boolean allowShowHitCount;
    public boolean allowShowInteractionCount;
    public boolean allowShowPublishDate;
    public boolean allowShowSource;
    public boolean allowShowComment;
}
