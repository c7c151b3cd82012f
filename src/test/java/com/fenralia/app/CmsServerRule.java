package com.fenralia.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.cmsstub.CmsServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Starts the CMS server replacement on a free port for a test and points the app at it. */
public class CmsServerRule extends ExternalResource {
    public CmsServer server;

    @Override
    protected void before() throws Throwable {
        server = new CmsServer(new File("stubs/cms-seed.json"));
        System.setProperty("cms.base.url", server.start(0));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
