package com.fenralia.app.assembly.util;

import android.util.Log;

import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Debug files of the app under its files directory. Nothing is written while canSaveFlag is off.
 */
public class FileUtil {
    /** The folder (under the app's files directory) for the debug files. */
    public static final String CACHE = "cache";
    public static boolean canSaveFlag = false;

    /** Writes data to dir/name, replacing the file. */
    public static void saveData(String data, String dir, String name) {
        write(data, dir, name, false);
    }

    /** Adds data to the end of dir/name on a background thread. */
    public static void appendSaveDataDaemon(String data, String dir, String name) {
        if (!canSaveFlag) return;
        Thread thread = new Thread(() -> write(data, dir, name, true));
        thread.setDaemon(true);
        thread.start();
    }

    public static File fileOf(String dir, String name) {
        return new File(new File(AppfacUserSDK.application.getFilesDir(), dir), name);
    }

    private static synchronized void write(String data, String dir, String name, boolean append) {
        if (!canSaveFlag || data == null) return;
        File file = fileOf(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("FileUtil", "cannot write " + file, e);
        }
    }
}
