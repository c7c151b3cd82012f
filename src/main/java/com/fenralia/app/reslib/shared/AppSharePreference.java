/*
 * Keeps named string maps, each in its own preferences file named share_data_ plus the name;
 * saveData writes every entry as text, getSharedData reads them all back, and clearShareData
 * empties the file.
 */
package com.fenralia.app.reslib.shared;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Small maps of text kept under a name in SharedPreferences. */
public class AppSharePreference {
    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences("share_data_" + name, Context.MODE_PRIVATE);
    }

    public static Map<String, Object> getSharedData(String name, Context context) {
        // A copy, so a caller's changes never reach the stored values.
        return new HashMap<>(prefs(name, context).getAll());
    }

    public static void saveData(String name, Map<?, ?> data, Context context) {
        SharedPreferences.Editor editor = prefs(name, context).edit();
        // String.valueOf turns each key and value into text, so a null value is saved as "null";
        // commit writes before returning.
        for (Map.Entry<?, ?> e : data.entrySet()) editor.putString(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        editor.commit();
    }

    public static void clearShareData(String name, Context context) {
        prefs(name, context).edit().clear().commit();
    }
}
