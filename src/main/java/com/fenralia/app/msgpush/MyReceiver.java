/*
 * Receives JPush broadcasts and handles each one by its action. A registration ID is saved to a
 * cache file. Custom messages and notifications clear JPush's own notifications, cache the message
 * ID against the notification ID, and show a notification through CustomPushBuilder. A tap on a
 * notification builds an Intent and starts it if the Intent names a class. Rich-push callbacks,
 * connection changes and other actions are only logged.
 */
package com.fenralia.app.msgpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.model.utils.CustomPushBuilder;
import com.fenralia.datacollect.cache.SharedPreferencesCache;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Bundle key that carries the notification ID into OpenNotification(Context, Bundle).
     */
    private static final String NOTIFACTIONID ="notifactionId" ;


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // printBundle runs for every broadcast, before the action is checked.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            FileUtil.saveData(regId,FileUtil.CACHE,"极光注册id信息.txt");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            // Bundle.getInt returns 0 when the key is absent.
            int notifactionId= bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String msg_id = bundle.getString(JPushInterface.EXTRA_MSG_ID);

            // JPush's own notifications are cleared before a notification is built through
            // CustomPushBuilder.
            JPushInterface.clearAllNotifications(context);
            JPushInterface.clearNotificationById(context,notifactionId);
            SharedPreferencesCache share=new SharedPreferencesCache(context);
            // Records which notification ID belongs to this message ID in SharedPreferencesCache.
            share.cacheInt(msg_id,notifactionId);
            // Copied into the bundle because OpenNotification(Context, Bundle) reads the ID from
            // NOTIFACTIONID, and the message's title and text from the notification keys.
            bundle.putInt(NOTIFACTIONID,notifactionId);
            bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, bundle.getString(JPushInterface.EXTRA_TITLE));
            bundle.putString(JPushInterface.EXTRA_ALERT, bundle.getString(JPushInterface.EXTRA_MESSAGE));
            OpenNotification(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Unlike custom messages, notifications already carry the title and alert keys, so
            // only the ID is copied.
            int notifactionId= bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String messageId=bundle.getString(JPushInterface.EXTRA_MSG_ID);

            JPushInterface.clearAllNotifications(context);
            JPushInterface.clearNotificationById(context,notifactionId);

            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的消息ID: " + messageId);

            SharedPreferencesCache share=new SharedPreferencesCache(context);
            share.cacheInt(messageId,notifactionId);
            bundle.putInt(NOTIFACTIONID,notifactionId);
            OpenNotification(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // The reversed argument order selects the overload that builds an Intent and starts
            // it.
            OpenNotification(bundle,context);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction()))
        {
            // Reads false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else
            {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds nothing to the output; the loop goes on to the next key.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON only logs an error; the keys after it are still printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Builds and shows a notification from the title, alert, extra and stored ID; any exception is
     * appended with a timestamp to pushdata.txt and not rethrown.
     */
    private void OpenNotification(Context context, Bundle bundle) {

        String string_title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String string_content = bundle.getString(JPushInterface.EXTRA_ALERT);
        String string_extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        int notifactionId= bundle.getInt(NOTIFACTIONID);

        try {
            CustomPushBuilder.build(string_title, string_content, string_extra, notifactionId,context, false);
        } catch (Exception e) {
            FileUtil.appendSaveDataDaemon("\n" + DateParse.formatDate(System.currentTimeMillis(),null) +e.toString()+",", FileUtil.CACHE + "/", "pushdata.txt");

        }
    }

    /**
     * The tap path uses CustomPushBuilder's Intent-returning build and starts the Intent only if
     * it names a non-empty component class.
     */
    private void OpenNotification(Bundle bundle, Context context) {

        String string_block_title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String string_title = bundle.getString(JPushInterface.EXTRA_ALERT);
        String string_extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

        Intent intent =CustomPushBuilder.build(string_block_title, string_title, string_extra,  context, false,false);


        //打开自定义的Activity
        if (intent!=null && intent.getComponent()!=null &&
                !TextUtils.isEmpty(intent.getComponent().getClassName()))
            context.startActivity(intent);
    }

}
