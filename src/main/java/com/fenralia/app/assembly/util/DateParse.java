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

    /** The date of text in the pattern given (yyyy-MM-dd HH:mm:ss when null), or null. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.CHINA).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** The date of text (in pattern, or yyyy-MM-dd HH:mm:ss) moved by the given years, months, days and hours, written in outPattern. */
    public static String getDate(int years, int months, int days, int hours, String text, String pattern, String outPattern) {
        Date date = text == null ? new Date() : parseDate(text, pattern);
        if (date == null) return "";
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        c.add(java.util.Calendar.YEAR, years);
        c.add(java.util.Calendar.MONTH, months);
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        c.add(java.util.Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat(outPattern, Locale.CHINA).format(c.getTime());
    }

    /** The time in the pattern, or as yyyy-MM-dd HH:mm:ss when the pattern is null. */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.CHINA).format(new Date(millis));
    }
}
