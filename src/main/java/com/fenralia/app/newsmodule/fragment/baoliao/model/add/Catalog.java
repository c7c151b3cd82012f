/*
 * A Parcelable column with an id and a name that a tip-off can be filed under. Equality and hash
 * code use only the id, so Catalogs with one id and different names count as one, for example in
 * sets. Parceling writes id then name, and CREATOR reads them back in that order.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A catalogue (column) a tip-off can be filed under; two are the same when their ids are. */
public class Catalog implements Parcelable {
    public String id;
    public String name;

    public Catalog() {
    }

    public Catalog(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Names are ignored; two Catalogs whose ids are both null are equal.
        return o instanceof Catalog && Objects.equals(id, ((Catalog) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the hash of the id alone, 0 for a null id.
        return Objects.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString yields id and the
            // second name, matching the order written.
            return new Catalog(in.readString(), in.readString());
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };
}
