package com.fenralia.app.assembly.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text of the app. */
public class DateParse {
    /** The time in the pattern, or as yyyy-MM-dd HH:mm:ss when the pattern is null. */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.CHINA).format(new Date(millis));
    }
}
