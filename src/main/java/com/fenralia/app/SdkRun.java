package com.fenralia.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the work of outside SDKs (statistics, reports) off the main thread, one task at a time. */
public class SdkRun {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SdkRun");
        thread.setDaemon(true);
        return thread;
    });

    public static void addTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
