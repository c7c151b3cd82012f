package com.fenralia.app.assembly.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

/** Small view helpers. */
public class Utility {
    public static View findViewById(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    /** A copy of the drawable tinted with the colour. */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(color));
        return wrapped;
    }
}
