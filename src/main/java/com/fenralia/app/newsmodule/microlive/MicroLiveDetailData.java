package com.fenralia.app.newsmodule.microlive;

import java.util.ArrayList;
import java.util.List;

/** The micro-live detail answer: data.meta (live type, camera streams) and data.webview_content. */
public class MicroLiveDetailData {
    public boolean state;
    public Data data;

    public static class Data {
        public Meta meta;
        public String webview_content;
    }

    public static class Meta {
        /** "1": an image-text live; otherwise a video live. */
        public String liveType;
        public List<LiveItem> livesType3 = new ArrayList<>();
    }

    /** One camera stream. */
    public static class LiveItem {
        public String content;
        public String videopath;
        public String imagepath;
    }
}
