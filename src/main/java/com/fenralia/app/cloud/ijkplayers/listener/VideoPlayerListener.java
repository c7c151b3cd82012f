package com.fenralia.app.cloud.ijkplayers.listener;

/** What a video player tells its screen. */
public interface VideoPlayerListener {
    void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen);

    void onVideoTimeUpdate(int position, int duration);

    void onpause(int currentMediaIndex);

    void onResume(int currentMediaIndex);

    /** The video is ready and plays. */
    default void onPrepared(int currentMediaIndex) {
    }

    /** The video played to its end. */
    default void oncomplete(int currentMediaIndex) {
    }
}
