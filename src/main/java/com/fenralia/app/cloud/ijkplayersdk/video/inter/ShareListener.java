package com.fenralia.app.cloud.ijkplayersdk.video.inter;

/** The player's share icon was tapped. */
public interface ShareListener {
    void share(boolean isFullScreen);
}
