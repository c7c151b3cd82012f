/*
 * Implements every callback of the player listener with an empty body. A screen can subclass it
 * and override only the events it handles, such as progress updates or completion.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;

/** A player listener that does nothing; screens override what they need. */
public class VideoPlayerListenerImpl implements VideoPlayerListener {
    @Override
    public void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen) {
    }

    @Override
    public void onVideoTimeUpdate(int position, int duration) {
    }

    @Override
    public void onpause(int currentMediaIndex) {
    }

    @Override
    public void onResume(int currentMediaIndex) {
    }

    @Override
    public void onPrepared(int currentMediaIndex) {
    }

    @Override
    public void oncomplete(int currentMediaIndex) {
    }
}
