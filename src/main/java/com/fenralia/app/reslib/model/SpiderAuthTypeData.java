/*
 * Holds the verification types the server lists: one personal type and a list of organisation
 * types, each an id and a shown name that can travel in a Parcel. Person and Bus share Type's
 * writing and reading and differ only in the creator that rebuilds them.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The verification types the server offers: one personal type and the organisation types. */
public class SpiderAuthTypeData {
    private boolean state;
    public Data data;

    public boolean isState() {
        return state;
    }

    public static class Data {
        public Person person;
        public List<Bus> business;
    }

    /** A verification type: its id and shown name. */
    public static class Type implements Parcelable {
        public String authorTypeId;
        public String authorTypeName;

        public String getAuthorTypeId() {
            return authorTypeId;
        }

        public String getAuthorTypeName() {
            return authorTypeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the id before the name; read must take them back in this same order or the
            // two values swap.
            dest.writeString(authorTypeId);
            dest.writeString(authorTypeName);
        }

        /**
         * Package-private, so it is reached through the creators below, which make an empty object
         * and fill it.
         */
        void read(Parcel in) {
            authorTypeId = in.readString();
            authorTypeName = in.readString();
        }
    }

    public static class Person extends Type {
        /**
         * Android looks up CREATOR as a static field of the concrete class, so each subclass
         * declares its own.
         */
        public static final Creator<Person> CREATOR = new Creator<Person>() {
            @Override
            public Person createFromParcel(Parcel in) {
                Person p = new Person();
                p.read(in);
                return p;
            }

            @Override
            public Person[] newArray(int size) {
                return new Person[size];
            }
        };
    }

    public static class Bus extends Type {
        public static final Creator<Bus> CREATOR = new Creator<Bus>() {
            @Override
            public Bus createFromParcel(Parcel in) {
                Bus b = new Bus();
                b.read(in);
                return b;
            }

            @Override
            public Bus[] newArray(int size) {
                return new Bus[size];
            }
        };
    }
}
