package com.fenralia.app.assembly.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text helpers. */
public class DateParse {
    /** Now, in the pattern given, or yyyy-MM-dd HH:mm:ss when null. */
    public static String getNowDate(String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.CHINA).format(new Date());
    }
}
