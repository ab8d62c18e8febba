package com.obsario.xiaocece;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
     * Logs in through the stand-in and keeps the token as the app does after a login.
     */
    public static String login(String email, String pwd) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.baseUrl() + "/xccapp/home/login").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("email=" + email + "&pwd=" + pwd).getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(reader).getAsJsonObject();
            String token = answer.getAsJsonObject("data").get("token").getAsString();
            XccApplication.token = token;
            XccApplication.getInstance().getSharedPreferences("user", 0).edit().putString("token", token).commit();
            return token;
        }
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
