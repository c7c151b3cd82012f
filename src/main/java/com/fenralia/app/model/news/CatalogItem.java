package com.fenralia.app.model.news;

/** A catalogue (channel) of the CMS that articles are listed under. */
public class CatalogItem {
    public String catid;
    public String catname;

    public CatalogItem() {
    }
}
