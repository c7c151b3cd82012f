package com.fenralia.app.model.utils;

import android.content.Context;
import android.graphics.Color;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/** Colours taken from the app config. */
public class DefaultBgUtil {
    /** The tint colour: the config's main colour. */
    public static int getTintColor(Context context) {
        try {
            return Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor);
        } catch (RuntimeException badColour) {
            return context.getResources().getColor(com.fenralia.app.reslib.R.color.colorPrimary);
        }
    }
}
