package com.lanmelor.details.been.menu;

import java.util.List;

/** The author's menus: the top tabs and the bottom bar. */
public class AuthorMenuResult {
    public boolean state;
    public Data data;

    public static class Data {
        public Meta meta;
    }

    public static class Meta {
        public List<AuthorMenuItem> top_menu;
        public List<AuthorMenuItem> bottom_menu;
    }
}
