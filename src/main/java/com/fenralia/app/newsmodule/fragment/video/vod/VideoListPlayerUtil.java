package com.fenralia.app.newsmodule.fragment.video.vod;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

/** Plays a list's video inside its row; there is no player here, so it keeps only the playing row. */
public class VideoListPlayerUtil {
    private final ListView listView;
    public ViewGroup playingContainer;

    public VideoListPlayerUtil(Activity activity, ListView listView) {
        this.listView = listView;
    }

    public void stopPlay() {
        if (playingContainer != null) playingContainer.removeAllViews();
        playingContainer = null;
    }
}
