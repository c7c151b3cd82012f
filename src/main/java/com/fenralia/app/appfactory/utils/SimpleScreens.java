/*
 * Builds the content of code-built screens. column finds the LinearLayout with id simple_column in
 * the activity. text, edit and button each create a view, set its id and content, append it to the
 * given column and return it. Views appear in the order of these calls.
 */
package com.fenralia.app.appfactory.utils;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;

/** Views for the plain screens that build their content in code, in the simple_column layout. */
public final class SimpleScreens {
    private SimpleScreens() {
    }

    /** The column of a screen whose layout is simple_column. */
    public static LinearLayout column(Activity activity) {
        // Gives null when the content view has no simple_column, so call it after the layout is
        // set.
        return activity.findViewById(R.id.simple_column);
    }

    public static TextView text(LinearLayout parent, int id, CharSequence text) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setText(text);
        // setTextSize(float) takes sp, so this is 16sp.
        view.setTextSize(16);
        parent.addView(view);
        return view;
    }

    public static EditText edit(LinearLayout parent, int id, String hint) {
        EditText view = new EditText(parent.getContext());
        view.setId(id);
        view.setHint(hint);
        parent.addView(view);
        return view;
    }

    public static Button button(LinearLayout parent, int id, String text) {
        Button view = new Button(parent.getContext());
        view.setId(id);
        view.setText(text);
        parent.addView(view);
        return view;
    }
}
