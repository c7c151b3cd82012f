package com.fenralia.app.assembly.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;

/** Small view helpers. */
public class Utility {
    /** A copy of the drawable tinted with the colour. */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** A message dialog with an OK button that runs ok, and a cancel button when withCancel. */
    public static void showMessage(Context context, String title, String message, DialogInterface.OnClickListener ok, boolean withCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, ok);
        if (withCancel) builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /** The view with the id inside root. */
    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> T findViewById(android.view.View root, int id) {
        return (T) root.findViewById(id);
    }
}
