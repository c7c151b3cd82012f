/*
 * Validates typed ID card, mobile and email strings with regular expressions, plus a weighted
 * checksum for 18-character IDs. The other methods are stateless wrappers that show toasts and
 * alert dialogs, tint drawables, open this app's settings pages and read the screen size. Every
 * method is static, and only the ID check uses the two constants.
 */
package com.fenralia.app.assembly.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import android.text.TextUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/** Checks of what the user typed, and small view, dialog and settings helpers. */
public class Utility {
    /**
     * One weight per position of the first 17 ID digits; isIDNumber multiplies digit i by
     * ID_WEIGHTS[i].
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Check characters indexed by the weighted sum mod 11, remainders 0 to 10.
     */
    private static final String ID_CHECKS = "10X98765432";

    /** A mainland ID card number: 15 digits, or 17 digits and the right check character. */
    public static boolean isIDNumber(String id) {
        if (TextUtils.isEmpty(id)) return false;
        // A 15-digit number passes on its form alone, with no checksum computed.
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        // For example, a weighted sum of 134 leaves 134 % 11 = 2, so the last character must be
        // 'X'; toUpperCase lets a lower-case 'x' pass too.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECKS.charAt(sum % 11);
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit: '1', a digit 3 to 9, then nine digits; null gives
        // false rather than throwing.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        // Requires word characters, dot, plus or minus before the @ and at least one dotted label
        // after it, so a domain without a dot fails.
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * The cast to T is unchecked because of erasure; a wrong T throws ClassCastException at the
     * caller's assignment, and an id not found gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View root, int id) {
        return (T) root.findViewById(id);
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
        // A button with a null listener still dismisses the dialog; the shown dialog is returned
        // so the caller can dismiss it later.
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

    /** A copy of the drawable tinted with the colour. */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable == null) return null;
        // mutate keeps the tint from reaching other drawables that share this one's state, and
        // wrap lets setTintList work on older platform versions.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(color));
        return wrapped;
    }

    public static void showMessage(Context context, String title, String message, DialogInterface.OnClickListener ok, boolean withCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, ok);
        // The cancel button has no listener, so it only closes the dialog; without withCancel only
        // OK is shown.
        if (withCancel) builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
