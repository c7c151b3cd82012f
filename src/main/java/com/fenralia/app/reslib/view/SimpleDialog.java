package com.fenralia.app.reslib.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small waiting dialog shown while a request runs. */
public class SimpleDialog extends Dialog {
    public SimpleDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
