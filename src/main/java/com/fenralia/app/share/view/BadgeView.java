package com.fenralia.app.share.view;

import android.content.Context;
import android.widget.TextView;

/** A small count badge of a share grid item. */
public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context);
    }
}
