package com.fenralia.app.model.news;

import java.io.Serializable;

/** A programme of a live channel: its name and its start and end (epoch milliseconds). */
public class ProgramListItem implements Serializable {
    public enum GuideItemState { PLAYBACK, LIVE, COMING_SOON }

    public long id;
    public String name;
    public long startTime;
    public long endTime;
    public String playUrl;

    /** Ended: PLAYBACK; on now: LIVE; not yet begun (or no item): COMING_SOON. */
    public static GuideItemState getItemState(ProgramListItem item) {
        long now = System.currentTimeMillis();
        if (item == null || now < item.startTime) return GuideItemState.COMING_SOON;
        return now < item.endTime ? GuideItemState.LIVE : GuideItemState.PLAYBACK;
    }
}
