package com.veltarex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.google.gson.JsonObject;
import com.veltarex.service.util.ServiceUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.BackendServer;
import standin.ChatServer;

/** Shared test helpers: the stand-in servers, waiting on the main looper, a stored login, the RN module. */
public class TestSupport {

    public static void startServers() {
        BackendServer.start(AppConfig.getServePath());
        ChatServer.start(AppConfig.getHost());
    }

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

    public static void login(String uid, String token, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("utoken", token);
        user.addProperty("name", name);
        ServiceUtil.saveLoginUserJson(RuntimeEnvironment.getApplication(), user.toString());
    }

    public static ReactNativeManager module() {
        return (ReactNativeManager) ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager().getNativeModule("ReactNativeManager");
    }
}
