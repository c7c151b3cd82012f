package com.fenralia.app.newsmodule.model.baoliao.list.list;

/** A news-tip (baoliao) entry: its id, its poster and what it shows. */
public class BaoNiaoListItem {
    public long id;
    public String uid;
    public String title;
    public String logo;

    public long getId() { return id; }

    public String getUid() { return uid; }
}
