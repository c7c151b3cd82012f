/*
 * Describes one menu entry together with its nested children. It is made Parcelable by writing the
 * whole item as a single fastjson string and parsing it back, so the children travel with their
 * parent.
 */
package com.lanmelor.details.been.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/** An item of an author's menu: type 1 a list of articles, 2 a politics list, 3 a link. */
public class AuthorMenuItem implements Parcelable {
    public String id;
    public String name;
    public int type;
    public String link;
    /**
     * Starts empty rather than null for an item built in code.
     */
    public List<AuthorMenuItem> children = new ArrayList<>();

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything, children included, goes into one string; createFromParcel must read back
        // exactly that one string, so the two methods have to stay symmetric.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<AuthorMenuItem> CREATOR = new Creator<AuthorMenuItem>() {
        @Override
        public AuthorMenuItem createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), AuthorMenuItem.class);
        }

        @Override
        public AuthorMenuItem[] newArray(int size) { return new AuthorMenuItem[size]; }
    };
}
