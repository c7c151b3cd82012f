package com.fenralia.appcloud.project.gxapp.model.event;

import com.fenralia.appcloud.project.gxapp.model.beans.VideoInfo;

/** Posted when a local video has been picked. */
public class VideoEventBus {
    private final VideoInfo videoInfo;

    public VideoEventBus(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
