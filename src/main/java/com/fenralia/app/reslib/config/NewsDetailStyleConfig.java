package com.fenralia.app.reslib.config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * How detail screens lay out their bars, from the app config's newsDetailConfig: whether the top
 * bar shows, the bottom items in order (comment_box, comment_button, good_button,
 * collection_button, share_button) and optional icon URLs.
 */
public class NewsDetailStyleConfig {
    public boolean showTopBar = true;
    public List<String> bottom = new ArrayList<>();
    public ShowIcon showIcon = new ShowIcon();

    public static class ShowIcon {
        public String share_button_un_icon;
        public String comment_button_un_icon;
        public String collection_button_on_icon;
        public String collection_button_un_icon;
    }

    /** The default when the server sends none: top bar and every bottom item. */
    public void initDefault() {
        showTopBar = true;
        bottom = new ArrayList<>();
        bottom.add("comment_box");
        bottom.add("comment_button");
        bottom.add("good_button");
        bottom.add("collection_button");
        bottom.add("share_button");
    }

    public boolean isShowTopBar() {
        return showTopBar;
    }

    public LinkedHashSet<String> getLinkedHashSet() {
        return bottom == null ? new LinkedHashSet<>() : new LinkedHashSet<>(bottom);
    }

    public ShowIcon getShowIcon() {
        if (showIcon == null) showIcon = new ShowIcon();
        return showIcon;
    }
}
