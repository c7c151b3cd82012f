/*
 * Finds the FragmentActivity behind a possibly wrapped Context and builds linear layout managers
 * for RecyclerViews.
 */
package com.fenralia.app.model.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ViewUtils {
    /** The FragmentActivity behind a context (unwrapping ContextWrappers), or null. */
    public static androidx.fragment.app.FragmentActivity searchTintContextHostActivity(android.content.Context context) {
        // Walks down through getBaseContext until it reaches a FragmentActivity or a context that
        // is not a wrapper. A plain Activity that is not a FragmentActivity therefore yields null.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof androidx.fragment.app.FragmentActivity) return (androidx.fragment.app.FragmentActivity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static LinearLayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        // reverseLayout is false, so items run top to bottom or left to right.
        return new LinearLayoutManager(context, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
    }
}
