/*
 * Writes an event and its alert into the device calendar through the CalendarContract provider.
 * One query finds a calendar, one insert creates the event, and a second insert ties a reminder to
 * the new event's id.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/** Puts reminders into the device calendar. */
public class CalendarReminderUtils {
    /**
     * Adds an hour-long event at startMillis to the first calendar, with a reminder
     * previousMinutes before it. False when there is no calendar or the insert fails.
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long startMillis, int previousMinutes) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = -1;
        // Only the first row's id is taken; any other calendars are not used.
        try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) calendarId = c.getLong(0);
        } catch (RuntimeException e) {
            // A query failure, such as a SecurityException when calendar permission is missing,
            // ends with false instead of throwing.
            return false;
        }
        // The -1 stays when the cursor is null or empty, that is, when there is no calendar.
        if (calendarId < 0) return false;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // The end is one hour later: 60 * 60 * 1000 = 3,600,000 ms after startMillis.
        event.put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000L);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // Start and end are read in the device's default time zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) return false;
        ContentValues reminder = new ContentValues();
        // The inserted event's URI ends with its row id, which links the reminder to that event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        // For example, previousMinutes 15 alerts 15 minutes before startMillis.
        reminder.put(CalendarContract.Reminders.MINUTES, previousMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // True only when both inserts returned a URI.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }
}
