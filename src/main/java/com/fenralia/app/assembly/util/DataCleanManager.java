package com.fenralia.app.assembly.util;

import java.io.File;

/** Measures cache folders. */
public class DataCleanManager {
    /** The bytes of all files under the folder (0 when it is missing). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += getFolderSize(child);
        return size;
    }
}
