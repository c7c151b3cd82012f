// Stand-in for the short-video style of a list row (its module is not in the build): keeps the row
// and the play listener.
package com.torvarex.project.shanshipin.listadpter;

import android.view.View;

import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class ShanShiPinVideoStyle {
    public final View view;
    public final PlayClickListener playClickListener;

    public ShanShiPinVideoStyle(View view, PlayClickListener playClickListener) {
        this.view = view;
        this.playClickListener = playClickListener;
    }
}
