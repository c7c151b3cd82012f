package com.fenralia.app.assembly.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

/** Small view, dialog and settings helpers. */
public class Utility {
    public static View findViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** A two-button message dialog. */
    public static AlertDialog showMessage(Context context, String title, String message, String ok, String no,
                                          DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onNo,
                                          boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, onOk).setNegativeButton(no, onNo).setCancelable(cancelable).create();
        dialog.show();
        return dialog;
    }

    /** Opens the system's notification settings of this app. */
    public static void jumpNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    /** Opens the system's detail page of this app, where permissions are granted. */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
