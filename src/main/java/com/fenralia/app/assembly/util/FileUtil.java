package com.fenralia.app.assembly.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's own cache folder and small file jobs in it. The debug files (saveData,
 * appendSaveDataDaemon) are written only while canSaveFlag is on.
 */
public class FileUtil {
    /** The app's cache folder, ending in a slash. */
    public static final String CACHE = new File(AppfacUserSDK.application.getCacheDir(), "appcache").getAbsolutePath() + "/";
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
        return new File(dir, name);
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

    public static void delDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    public static void saveTextFile(String path, String text) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file path of a picked item, as pickers hand it on: a content link is copied, under its
     * name, into a new folder of the cache; on a failed copy the link itself is handed on.
     */
    public static String pickedPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = AppfacUserSDK.application.getContentResolver();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        try {
            File dir = new File(CACHE, "picked");
            dir.mkdirs();
            File copy = new File(Files.createTempDirectory(dir.toPath(), "pick").toFile(), new File(name).getName());
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.w("FileUtil", "cannot copy " + uri, e);
            return uri.toString();
        }
    }
}
