package com.fenralia.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs small background jobs (statistics and the like) one after another off the main thread. */
public class SdkRun {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void addTask(Runnable task) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
