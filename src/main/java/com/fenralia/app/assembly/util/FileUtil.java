package com.fenralia.app.assembly.util;

import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The app's own cache folder and small file jobs in it. */
public class FileUtil {
    /** The app's cache folder, ending in a slash. */
    public static final String CACHE = new File(AppfacUserSDK.application.getCacheDir(), "appcache").getAbsolutePath() + "/";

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
}
