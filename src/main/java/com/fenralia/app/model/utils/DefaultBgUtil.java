package com.fenralia.app.model.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/** The app's tint colour (the config's mainColor) and shapes drawn in it. */
public class DefaultBgUtil {
    public static int getTintColor(Context context) {
        try {
            return Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor);
        } catch (Exception e) {
            return Color.parseColor("#D32F2F");
        }
    }

    public static GradientDrawable generateRoundShapeDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
