package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/** A catalog (column) of the CMS. */
public class CatalogItem implements Parcelable {
    public String catid = "";
    public String catname = "";

    public String getCatid() { return catid; }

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
