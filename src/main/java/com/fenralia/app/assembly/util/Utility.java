package com.fenralia.app.assembly.util;

import android.view.View;

/** Small view helpers. */
public class Utility {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View root, int id) {
        return (T) root.findViewById(id);
    }
}
