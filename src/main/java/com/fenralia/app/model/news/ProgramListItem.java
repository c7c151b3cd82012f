package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.assembly.util.DateParse;

import java.util.Date;

/** One programme of a live channel's schedule: its name and start and end (yyyy-MM-dd HH:mm:ss). */
public class ProgramListItem implements Parcelable {
    public enum GuideItemState { REPLAY, LIVE, FUTURE }

    public String name = "";
    private String starttime;
    private String endtime;

    public ProgramListItem(String name, String starttime, String endtime) {
        this.name = name;
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public String getStarttime() { return starttime; }
    public String getEndtime() { return endtime; }

    /** Past programmes can be replayed, the one on air is live, later ones are to come. */
    public static GuideItemState getItemState(ProgramListItem item) {
        Date now = new Date();
        Date start = DateParse.parseDate(item.starttime, null);
        Date end = DateParse.parseDate(item.endtime, null);
        if (end != null && !end.after(now)) return GuideItemState.REPLAY;
        if (start != null && !start.after(now)) return GuideItemState.LIVE;
        return GuideItemState.FUTURE;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(starttime);
        dest.writeString(endtime);
    }

    public static final Creator<ProgramListItem> CREATOR = new Creator<ProgramListItem>() {
        @Override
        public ProgramListItem createFromParcel(Parcel in) {
            return new ProgramListItem(in.readString(), in.readString(), in.readString());
        }

        @Override
        public ProgramListItem[] newArray(int size) { return new ProgramListItem[size]; }
    };
}
