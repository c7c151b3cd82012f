package com.fenralia.app.newsmodule.model;

/** One browse-history record: the item seen (source_id, its type and look) and when. */
public class HistoryBean {
    public int id;
    public String source_id;
    public String type;
    public String title;
    public String summary;
    public String url;
    public String logo;
    public String created_at;
    /** The day the record belongs to, the list's section title. */
    public String dateTypeString = "";
    public boolean isEdit;
    public boolean isSelect;
}
