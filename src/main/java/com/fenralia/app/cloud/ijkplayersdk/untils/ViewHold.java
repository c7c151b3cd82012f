package com.fenralia.app.cloud.ijkplayersdk.untils;

import android.widget.TextView;

/** The views of a list row. */
public class ViewHold {
    public TextView content;
}
