package com.fenralia.appcloud.project.gxapp.model.beans;

/** The video store's answer: state 200 when the upload was kept. */
public class VideoResponse {
    public int state;
    public String message;

    public int getState() {
        return state;
    }
}
