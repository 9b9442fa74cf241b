package com.evtemex.electriccompany.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import stubs.okta.OktaServer;
import stubs.server.WebServicesServer;

/**
 * Test helper: starts the stand-in servers of stubs/ on this machine's loopback address with fresh
 * data, and runs the main looper while the app's background calls finish.
 */
public final class StandIns {
    private static final String RUNNING = "standins.running";
    private static WebServicesServer services;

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
        WebServicesServer started = services = WebServicesServer.start(WebServicesServer.PORT);
        System.getProperties().put(RUNNING, (AutoCloseable) () -> {
            started.stop();
            OktaServer.stop();
        });
        OktaServer.start(18444);
    }

    /** The web services stand-in this test started, for what the app sent it. */
    public static WebServicesServer services() {
        return services;
    }

    /** A change to the web services stand-in's data (webservices.json as a JSON object). */
    public interface Change {
        void apply(JSONObject data) throws Exception;
    }

    /**
     * As restart(), but with a temporary copy of stubs/host/data whose webservices.json is changed:
     * a state the shipped data doesn't have.
     */
    public static void restartWith(Change change) throws Exception {
        Path shipped = Paths.get("stubs/host/data"), dir = Files.createTempDirectory("stubs-data");
        dir.toFile().deleteOnExit();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(shipped)) {
            for (Path file : files) {
                Files.copy(file, dir.resolve(file.getFileName()));
                dir.resolve(file.getFileName()).toFile().deleteOnExit();
            }
        }
        JSONObject data = new JSONObject(new String(Files.readAllBytes(shipped.resolve("webservices.json")), StandardCharsets.UTF_8));
        change.apply(data);
        Files.write(dir.resolve("webservices.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", dir.toString());
        try {
            restart();
        } finally {
            System.clearProperty("stubs.data");
        }
    }

    /**
     * Runs the main looper until the condition holds and the app is quiet: the app's AsyncTasks and
     * threads post their results there, and work still running (e.g. a second load of the same
     * screen) would otherwise change the screen after the test has read it.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        int quiet = 0;
        // Twice in a row, so a task handed from one thread to the next is not taken for the end.
        while ((quiet = condition.getAsBoolean() && busy() == null && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0) < 2) {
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

    /** A thread other than this one running the app's code, an AsyncTask or an OkHttp call, or null. */
    private static String busy() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : t.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("com.evtemex.") || c.startsWith("io.anyline") || c.startsWith("android.os.AsyncTask")
                        || c.startsWith("okhttp3.internal.connection.RealCall$AsyncCall")) {
                    return t.getKey().getName() + " at " + frame;
                }
            }
        }
        return null;
    }

    /**
     * Runs before every test (listed in META-INF/services): work an earlier test started (the app's
     * AsyncTasks and threads, OkHttp calls) may still be running. It waits until none is, then drops
     * what that work posted to the main looper, so none of it lands in this test.
     */
    public static final class Settle implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            long end = System.currentTimeMillis() + 20_000;
            String busy;
            while ((busy = busy()) != null && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new AssertionError(e);
                }
            }
            if (busy != null) System.err.println("An earlier test's work is still running: " + busy);
            ShadowPausedLooper.resetLoopers();
        }
    }
}
