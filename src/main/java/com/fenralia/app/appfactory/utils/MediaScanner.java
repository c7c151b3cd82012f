package com.fenralia.app.appfactory.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Tells the system's media store about a new file, so galleries show it. */
public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scanFile(File file, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                mimeType == null ? null : new String[]{mimeType}, null);
    }
}
