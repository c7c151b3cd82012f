package com.fenralia.app.newsmodule.model;

import java.util.List;

/** The server's answer to a browse-history page. */
public class HistoryBeanResult {
    public boolean state;
    public Data data;

    public static class Data {
        public List<HistoryBean> meta;
    }
}
