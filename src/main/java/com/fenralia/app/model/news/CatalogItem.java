/*
 * Describes one CMS catalog and moves it across Parcels by writing the whole object as a single
 * fastjson string and parsing it back. A new field therefore needs no Parcel code, as long as
 * fastjson can read and write it.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.enums.StyleOther;

/** A catalog (column) of the CMS: its type and list style. Parcelled as its JSON. */
public class CatalogItem implements Parcelable {
    public String id;
    public String name;
    public String catid;
    public String catname;
    public String catalog_type;
    public int catalogStyle;
    public StyleOther styleOther;

    public String getCatalog_type() { return catalog_type; }
    public void setCatalog_type(String catalog_type) { this.catalog_type = catalog_type; }
    public String getCatid() { return catid; }
    public void setCatid(String catid) { this.catid = catid; }
    public void setCatname(String catname) { this.catname = catname; }

    public int getCatalogStyle() { return catalogStyle; }

    public StyleOther getStyleOther() { return styleOther; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole item becomes one string. describeContents stays 0 because no file descriptors
        // are written.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel source) {
            // Reads back exactly the one string that writeToParcel wrote; the Parcel holds nothing
            // else for the item.
            return JSON.parseObject(source.readString(), CatalogItem.class);
        }

        @Override
        public CatalogItem[] newArray(int size) { return new CatalogItem[size]; }
    };
}
