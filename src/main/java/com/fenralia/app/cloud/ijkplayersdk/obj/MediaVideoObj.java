package com.fenralia.app.cloud.ijkplayersdk.obj;

import java.util.ArrayList;

/** One video of a player: its title and stream lines. */
public class MediaVideoObj {
    private String title;
    private final ArrayList<MediaVideoItem> mediaItem = new ArrayList<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList<MediaVideoItem> getMediaItem() { return mediaItem; }
}
