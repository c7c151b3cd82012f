package com.torvarex.project.shanshipin.listadpter;

import android.view.View;

import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/** The short-video style of a list row: the row and its play listener. */
public class ShanShiPinVideoStyle {
    public final View view;
    public final PlayClickListener playClickListener;

    public ShanShiPinVideoStyle(View view, PlayClickListener playClickListener) {
        this.view = view;
        this.playClickListener = playClickListener;
    }
}
