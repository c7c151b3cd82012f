/*
 * Holds a component's extra display fields in OtherFieldBean. The bean travels between Android
 * components as a Parcelable: it writes its four strings in a fixed order and reads them back in
 * that same order through CREATOR.
 */
package com.fenralia.app.model.component;

import android.os.Parcel;
import android.os.Parcelable;

/** A home-page component; OtherFieldBean holds the extra display fields a component carries. */
public class ComponentItem {

    /** Background image, text, text colour ("#RRGGBB") and text size (pixels) of a component. */
    public static class OtherFieldBean implements Parcelable {
        public String background_img;
        public String content;
        public String font_color;
        public String font_size;

        public OtherFieldBean() {
        }

        /**
         * The reads follow writeToParcel's order exactly (background_img, content, font_color,
         * font_size), so a change to one side must be mirrored on the other.
         */
        protected OtherFieldBean(Parcel in) {
            background_img = in.readString();
            content = in.readString();
            font_color = in.readString();
            font_size = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(background_img);
            dest.writeString(content);
            dest.writeString(font_color);
            dest.writeString(font_size);
        }

        @Override
        public int describeContents() {
            // 0 means the bean carries no file descriptors.
            return 0;
        }

        public static final Creator<OtherFieldBean> CREATOR = new Creator<OtherFieldBean>() {
            @Override
            public OtherFieldBean createFromParcel(Parcel in) {
                return new OtherFieldBean(in);
            }

            @Override
            public OtherFieldBean[] newArray(int size) {
                return new OtherFieldBean[size];
            }
        };
    }
}
