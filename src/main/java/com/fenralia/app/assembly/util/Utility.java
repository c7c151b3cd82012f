package com.fenralia.app.assembly.util;

import android.view.View;

/** Small view helpers. */
public class Utility {
    /** The view with the id under root, or null when root is null or has none. */
    public static <T extends View> T findViewById(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }
}
