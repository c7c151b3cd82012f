package com.fenralia.app.newsmodule.model;

/** One search match: an article of the CMS. */
public class SearchByesitem {
    public long docId;
    public int type;
    public String title;
    public String url;
    public String logo;
    public String ReferTarget;
    public long catalogId;
    public String publishdate_format;
}
