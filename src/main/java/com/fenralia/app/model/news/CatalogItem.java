package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/** A catalog (column) of the CMS. */
public class CatalogItem implements Parcelable {
    public String catid = "";
    public String catname = "";

    public String catalog_type;

    public String getCatid() { return catid; }
    public void setCatid(String catid) { this.catid = catid; }
    public void setCatname(String catname) { this.catname = catname; }
    public void setCatalog_type(String catalog_type) { this.catalog_type = catalog_type; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
        dest.writeString(catname);
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel source) {
            CatalogItem item = new CatalogItem();
            item.catid = source.readString();
            item.catname = source.readString();
            return item;
        }

        @Override
        public CatalogItem[] newArray(int size) { return new CatalogItem[size]; }
    };
}
