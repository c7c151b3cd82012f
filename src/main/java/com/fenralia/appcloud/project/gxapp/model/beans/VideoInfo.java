/*
 * Holds the file path of a picked local video; the path cannot change.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

/** A picked local video. */
public class VideoInfo {
    private final String path;

    public VideoInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
