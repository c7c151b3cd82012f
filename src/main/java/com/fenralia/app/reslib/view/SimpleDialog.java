/*
 * A waiting dialog built in code: a spinner with a line of text beside it, which updateText can
 * change while the dialog is showing.
 */
package com.fenralia.app.reslib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small waiting dialog: a spinner and a line of text. */
public class SimpleDialog extends Dialog {
    private final TextView text;

    public SimpleDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These padding values are raw pixels with no density scaling, so the spacing looks
        // smaller on dense screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setPadding(24, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    public void updateText(int resId) {
        text.setText(resId);
    }
}
