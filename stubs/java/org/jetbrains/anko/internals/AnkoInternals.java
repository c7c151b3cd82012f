// Stand-in for Anko's AnkoInternals (Anko is not served here): starts an activity with the given
// extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        Bundle extras = new Bundle();
        // Float, Double and other values go to putSerializable or the exception here, while Anko
        // writes each supported type with its own putExtra.
        for (Pair<String, ?> p : params) {
            Object v = p.getSecond();
            if (v == null) extras.putSerializable(p.getFirst(), null);
            else if (v instanceof String) extras.putString(p.getFirst(), (String) v);
            else if (v instanceof Integer) extras.putInt(p.getFirst(), (Integer) v);
            else if (v instanceof Long) extras.putLong(p.getFirst(), (Long) v);
            else if (v instanceof Boolean) extras.putBoolean(p.getFirst(), (Boolean) v);
            else if (v instanceof Parcelable) extras.putParcelable(p.getFirst(), (Parcelable) v);
            else if (v instanceof Serializable) extras.putSerializable(p.getFirst(), (Serializable) v);
            else throw new IllegalArgumentException("extra " + p.getFirst() + " has a type an Intent can't carry");
        }
        intent.putExtras(extras);
        ctx.startActivity(intent);
    }
}
