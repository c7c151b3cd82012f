package com.fenralia.app.model.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fenralia.app.newsmodule.activity.NavigateActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import cn.jpush.android.api.JPushInterface;

/**
 * Turns a push into what the user sees: a notification (tapping it sends the opened broadcast
 * back to the app's receiver), or the Intent of the screen the push's extra JSON names: its
 * "className" (the launcher when it names none), with its other fields as string extras.
 */
public class CustomPushBuilder {
    public static final String CHANNEL = "push";
    public static final String CLASS_NAME = "className";

    /** Shows the notification under notificationId; silent leaves out sound and vibration. */
    public static void build(String title, String content, String extra, int notificationId, Context context, boolean silent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName());
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        opened.putExtra(JPushInterface.EXTRA_ALERT, content);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, notificationId, opened, flags));
        if (!silent) builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        manager.notify(notificationId, builder.build());
    }

    /**
     * The Intent of the screen the extra names, carrying the titles; null when the extra is not
     * JSON. fromActivity false adds FLAG_ACTIVITY_NEW_TASK (started from a receiver); clearTop
     * brings an open instance of the screen to the front.
     */
    public static Intent build(String blockTitle, String title, String extra, Context context, boolean fromActivity, boolean clearTop) {
        JSONObject json;
        try {
            json = new JSONObject(TextUtils.isEmpty(extra) ? "{}" : extra);
        } catch (JSONException e) {
            return null;
        }
        String className = json.optString(CLASS_NAME, NavigateActivity.class.getName());
        Intent intent = new Intent().setClassName(context.getPackageName(), className);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!CLASS_NAME.equals(key)) intent.putExtra(key, json.optString(key));
        }
        intent.putExtra("blockTitle", blockTitle);
        intent.putExtra("title", title);
        if (!fromActivity || !(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
