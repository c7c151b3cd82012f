package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.widget.EditText;

/** The box where a bullet comment is written over the video. */
public class DamuWriteBView extends EditText {
    public DamuWriteBView(Context context) {
        super(context);
    }
}
