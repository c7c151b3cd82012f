/*
 * Shows short toasts: the platform's default toast for a string or a string resource, or a toast
 * whose view is built in code with a coloured rounded background.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/** Short toasts, and toasts of the app's own look. */
public class ToastUtil {
    /** A toast of the text in a rounded box of the given colour. */
    public static void showGrayCustomView(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        // Padding scales with density, 12dp across and 6dp down, for example 36 and 18 pixels at
        // density 3; the same value sets the corner radius.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(pad);
        view.setBackground(bg);
        // The toast is built on the application context, while the TextView uses the context
        // passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * This shows the default toast for the resource, exactly as show(context, resId) does.
     */
    public static void showCustomView(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
