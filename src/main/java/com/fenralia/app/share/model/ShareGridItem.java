package com.fenralia.app.share.model;

/** One target of the share grid: its icon and label. */
public class ShareGridItem {
    public int resId;
    public String label;

    public ShareGridItem(int resId, String label) {
        this.resId = resId;
        this.label = label;
    }
}
