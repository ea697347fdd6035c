/*
 * Starts the servers, logs in a user and calls the module's React methods one after another by
 * name. It prints each callback answer and each event the listener receives. call() waits for each
 * answer before returning, so the printed lines follow the call order. nativeCallRN at the end
 * sends one event to the listener.
 */
package com.veltarex;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The React Native host's JS part: calls the module's @ReactMethods by name and prints the answers and events. */
@RunWith(RobolectricTestRunner.class)
public class JsExample {
    /**
     * Counts callback answers; call() compares the count with its value from before each invoke.
     */
    private final AtomicInteger answers = new AtomicInteger();

    @Test
    public void run() throws Exception {
        TestSupport.startServers();
        ReactNativeManager module = TestSupport.module();
        module.getReactApplicationContext().addJSEventListener(new DeviceEventManagerModule.RCTDeviceEventEmitter() {
            @Override
            public void emit(String eventName, Object data) {
                System.out.println("event " + eventName + ": " + data);
            }
        });
        System.out.println("getConstants: " + module.getConstants());
        TestSupport.login("u1", "t1", "张三");
        call(module, "getUserLoginInfo");
        call(module, "updateTokenLogin");
        call(module, "getOrganize");
        call(module, "getProjectPartOfSection", "s1");
        call(module, "getPermit");
        ReactNativeManager.nativeCallRN(ReactNativeManager.EVENT_NAME, "{\"title\":\"hello\"}");
    }

    private void call(ReactNativeManager module, final String name, Object... args) throws Exception {
        for (Method method : ReactNativeManager.class.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                final int before = answers.get();
                // The callback goes last, so call(module, "getProjectPartOfSection", "s1") invokes
                // the method with ("s1", callback).
                Object[] all = Arrays.copyOf(args, args.length + 1);
                all[args.length] = new Callback() {
                    @Override
                    public void invoke(Object... result) {
                        System.out.println(name + ": " + Arrays.toString(result));
                        answers.incrementAndGet();
                    }
                };
                // Only the first matching method found is invoked; a name with no match invokes
                // nothing.
                method.invoke(module, all);
                // Waits until this call's callback has counted an answer.
                TestSupport.await(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return answers.get() > before;
                    }
                });
                return;
            }
        }
    }
}
