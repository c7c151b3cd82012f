package com.fenralia.appcloud.project.gxapp.model.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The open screens of one flow, so that they can be closed together. */
public class ActivityGroupUtils {
    private static final List<WeakReference<Activity>> group = new ArrayList<>();

    public static void addActivity(Activity activity) {
        group.add(new WeakReference<>(activity));
    }

    public static void finishAll() {
        for (WeakReference<Activity> ref : group) {
            Activity a = ref.get();
            if (a != null) a.finish();
        }
        group.clear();
    }
}
