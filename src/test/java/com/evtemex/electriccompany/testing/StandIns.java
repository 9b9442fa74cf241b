package com.evtemex.electriccompany.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import stubs.okta.OktaServer;
import stubs.server.WebServicesServer;

/**
 * Test helper: starts the stand-in servers of stubs/ on this machine's loopback address with fresh
 * data, and runs the main looper while the app's background calls finish.
 */
public final class StandIns {
    private static final String RUNNING = "standins.running";

    private StandIns() {
    }

    /**
     * Stops the servers a previous test class started (in whichever sandbox it ran) and starts
     * them again with the data files as shipped.
     */
    public static void restart() throws Exception {
        // The ports are fixed by the app's settings: a second test JVM on this machine waits here
        // until the first one ends.
        if (System.getProperties().get(RUNNING + ".lock") == null) {
            File lock = new File(System.getProperty("java.io.tmpdir"), "standins.lock");
            System.getProperties().put(RUNNING + ".lock", new RandomAccessFile(lock, "rw").getChannel().lock());
        }
        AutoCloseable previous = (AutoCloseable) System.getProperties().get(RUNNING);
        if (previous != null) {
            previous.close();
        }
        WebServicesServer services = WebServicesServer.start(WebServicesServer.PORT);
        OktaServer.start(18444);
        System.getProperties().put(RUNNING, (AutoCloseable) () -> {
            services.stop();
            OktaServer.stop();
        });
    }

    /** Runs the main looper until the condition holds; the app's AsyncTasks post their results there. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
