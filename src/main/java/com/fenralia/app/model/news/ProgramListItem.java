/*
 * Holds one programme of a channel's schedule and judges it against the device clock as over, on
 * air or still to come. Start and end may each come as text or as milliseconds; getItemState
 * resolves them through millis, which prefers the parsed text and falls back to the long field.
 * Parcelling writes and reads seven fields in one fixed order, and the two sides must stay in
 * step.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.assembly.util.DateParse;

import java.io.Serializable;
import java.util.Date;

/**
 * One programme of a live channel's schedule: its name and start and end, given as text
 * (yyyy-MM-dd HH:mm:ss) or as milliseconds (startTime, endTime), and the replay address.
 */
public class ProgramListItem implements Parcelable, Serializable {
    public enum GuideItemState { REPLAY, LIVE, COMING_SOON }

    public long id;
    public String name = "";
    public String starttime;
    public String endtime;
    public long startTime;
    public long endTime;
    public String playUrl;

    public ProgramListItem() {
    }

    public ProgramListItem(String name, String starttime, String endtime) {
        this.name = name;
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public String getName() { return name; }
    public String getStarttime() { return starttime; }
    public String getEndtime() { return endtime; }

    /**
     * Parsed text wins over the numeric field. When the text is null or DateParse gives null, the
     * long field is used, which is 0 if never set.
     */
    private static long millis(String text, long millis) {
        Date date = text == null ? null : DateParse.parseDate(text, null);
        return date != null ? date.getTime() : millis;
    }

    /** Ended: REPLAY; on now: LIVE; not yet begun (or no item): COMING_SOON. */
    public static GuideItemState getItemState(ProgramListItem item) {
        long now = System.currentTimeMillis();
        // A start that resolves to 0 never puts now before it, so such an item is never
        // COMING_SOON. Example: start 10:00, end 11:00 and now 10:30 gives LIVE; at exactly 11:00
        // it is REPLAY, because the end check is strict.
        if (item == null || now < millis(item.starttime, item.startTime)) return GuideItemState.COMING_SOON;
        return now < millis(item.endtime, item.endTime) ? GuideItemState.LIVE : GuideItemState.REPLAY;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeLong(id);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(playUrl);
    }

    public static final Creator<ProgramListItem> CREATOR = new Creator<ProgramListItem>() {
        @Override
        public ProgramListItem createFromParcel(Parcel in) {
            // Java evaluates the three reads left to right, so they match name, starttime and
            // endtime as written. The reads below must keep writeToParcel's order.
            ProgramListItem item = new ProgramListItem(in.readString(), in.readString(), in.readString());
            item.id = in.readLong();
            item.startTime = in.readLong();
            item.endTime = in.readLong();
            item.playUrl = in.readString();
            return item;
        }

        @Override
        public ProgramListItem[] newArray(int size) { return new ProgramListItem[size]; }
    };
}
