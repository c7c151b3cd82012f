/*
 * Stores blocked ids as one string set in private SharedPreferences. Adding reads the stored set,
 * adds the id and writes the set back.
 */
package com.torvarex.answer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The ids of the items the user chose not to see, kept on the device. */
public class BlockUtils {
    private static final String PREFS = "user_block";
    private static final String KEY = "blocked_ids";

    public static void addUserBlockItem(Context context, String id) {
        // A new set is built because the set from getStringSet must not be changed in place. A
        // duplicate id collapses, so it is stored once.
        Set<String> ids = new LinkedHashSet<>(getUserBlockedList(context));
        ids.add(id);
        prefs(context).edit().putStringSet(KEY, ids).apply();
    }

    public static List<String> getUserBlockedList(Context context) {
        // Returns a fresh list the caller may change. It is empty when nothing is stored yet.
        return new ArrayList<>(prefs(context).getStringSet(KEY, new LinkedHashSet<>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
