/*
 * Keeps two string sets in a private preferences file: blocked user ids under "people" and blocked
 * item ids under "items". The add methods append one value to a set, and the read methods return
 * the stored set, or an empty one when nothing is stored.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The posters and tips the reader has blocked, kept on the device. */
public class BaoLiaoBlockListUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("baoliao_block", Context.MODE_PRIVATE);
    }

    private static void add(Context context, String key, String value) {
        // Copies the stored set before adding, because the set returned by getStringSet must not
        // be modified. Adding an id that is already present leaves the set unchanged.
        Set<String> set = new HashSet<>(prefs(context).getStringSet(key, new HashSet<>()));
        set.add(value);
        prefs(context).edit().putStringSet(key, set).apply();
    }

    public static void addBlockPeople(Context context, String uid) { add(context, "people", uid); }

    public static void addUserBlockItem(Context context, String id) { add(context, "items", id); }

    public static Set<String> blockedPeople(Context context) { return prefs(context).getStringSet("people", new HashSet<>()); }

    public static Set<String> blockedItems(Context context) { return prefs(context).getStringSet("items", new HashSet<>()); }
}
