package com.obsario.xiaocece;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * One backend stand-in per test JVM; the base-URL setting points the app at it before the
 * first *Api enum loads.
 */
public final class Backend {
    public static final BackendServer SERVER = start();

    private static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("xcc.baseUrl", server.baseUrl());
        return server;
    }

    /**
     * Idles the main looper until the condition holds (requests answer on OkHttp's threads).
     */
    public static void waitFor(Condition condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            looper.idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public interface Condition {
        boolean met();
    }
}
