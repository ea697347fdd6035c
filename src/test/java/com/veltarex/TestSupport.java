/*
 * Lets the Robolectric tests bring up the backend and chat servers at the addresses from
 * AppConfig, save a user JSON as the login through ServiceUtil, and drive the paused main looper
 * until a condition holds. Background work such as socket callbacks can post to the main thread,
 * and await makes that work run. withoutData hides one backend data file only for the length of a
 * callback. module reaches the React Native bridge through the application's React instance
 * manager.
 */
package com.veltarex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.google.gson.JsonObject;
import com.veltarex.service.util.ServiceUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import standin.BackendServer;
import standin.ChatServer;

/** Shared test helpers: the stand-in servers, waiting on the main looper, a stored login, the RN module. */
public class TestSupport {

    public static void startServers() {
        BackendServer.start(AppConfig.getServePath());
        ChatServer.start(AppConfig.getHost());
    }

    /** Runs with the stand-in backend's data file moved aside, so that its requests fail (status 0). */
    public static void withoutData(String name, Runnable run) {
        Path file = Paths.get("stubs/standin/data", name);
        Path aside = Paths.get("target", name);
        try {
            // The file is moved into target rather than deleted, so the finally block can put it
            // back even when run throws. REPLACE_EXISTING lets a copy left in target by an
            // interrupted earlier run be overwritten in either direction.
            Files.move(file, aside, StandardCopyOption.REPLACE_EXISTING);
            try {
                run.run();
            } finally {
                Files.move(aside, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // Wrapping the IOException lets callers pass a plain Runnable without declaring
            // checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Polls cond every 20 ms for up to 10 s. It idles the main looper before each check so that
     * tasks posted there have run. For example, a condition that first holds on the third check
     * returns after about 40 ms of sleep.
     */
    public static void await(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(cond.call())) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves a record with keys uid, utoken and name. ChatServiceTest passes an empty uid with a
     * token to cover the logged-out case.
     */
    public static void login(String uid, String token, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("utoken", token);
        user.addProperty("name", name);
        ServiceUtil.saveLoginUserJson(RuntimeEnvironment.getApplication(), user.toString());
    }

    /**
     * Throws ClassCastException unless the application is a ReactApplication and the module
     * registered as "ReactNativeManager" is a ReactNativeManager.
     */
    public static ReactNativeManager module() {
        return (ReactNativeManager) ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager().getNativeModule("ReactNativeManager");
    }
}
