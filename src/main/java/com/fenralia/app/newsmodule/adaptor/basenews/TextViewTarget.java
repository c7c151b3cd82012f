package com.fenralia.app.newsmodule.adaptor.basenews;

import android.widget.TextView;

/** A text view that an image is loaded into as a compound drawable. */
public class TextViewTarget {
    public TextView textView;

    public TextViewTarget(TextView textView) {
        this.textView = textView;
    }
}
