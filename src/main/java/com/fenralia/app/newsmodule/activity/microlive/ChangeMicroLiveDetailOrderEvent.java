package com.fenralia.app.newsmodule.activity.microlive;

/** Posted when the micro-live detail's order toggles; data true: oldest first. */
public class ChangeMicroLiveDetailOrderEvent {
    public boolean data;

    public boolean getData() { return data; }

    public void setData(boolean data) { this.data = data; }
}
