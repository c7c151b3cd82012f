/*
 * Keeps static lists of open audio and video activities, and can finish every activity in one list
 * at once.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open video and audio screens; opening one closes the others. */
public class VideoAudioActivityRunningTask {
    public static final List<Activity> AudioActivity = new ArrayList<>();
    public static final List<Activity> VideoActivity = new ArrayList<>();

    public static void clearAllAudioTask() {
        // The loop runs over a copy, so changes to the list during finish can't break the
        // iteration; the list is emptied afterwards.
        for (Activity a : new ArrayList<>(AudioActivity)) a.finish();
        AudioActivity.clear();
    }

    public static void clearAllVideoTask() {
        for (Activity a : new ArrayList<>(VideoActivity)) a.finish();
        VideoActivity.clear();
    }
}
