package com.fenralia.app.newsmodule.model;

/** The page asked for and the number of records per page. */
public class HistoryListParamsBean {
    public int page = 1;
    public int prePage = 20;
}
