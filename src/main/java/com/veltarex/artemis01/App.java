/*
 * Application entry point. It sets the static instance used by AppConfig, prepares H5 paths,
 * passes every DataType value to MobileDataService.check and starts ChatService, and it gives
 * React Native a host whose only package is ReactNativePackage.
 */
package com.veltarex.artemis01;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.veltarex.ReactNativePackage;
import com.veltarex.service.bg.MobileDataService;
import com.veltarex.service.bg.schat.ChatService;
import com.veltarex.service.dr._html5.H5Path;
import com.veltarex.service.dr._mobile.DataType;

import g.api.app.AbsBaseApplication;

import java.util.Collections;
import java.util.List;

public class App extends AbsBaseApplication implements ReactApplication {
    public static App instance;

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new ReactNativePackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate and before the calls below, so any code they reach
        // that reads App.instance finds it set.
        instance = this;
        H5Path.init(this);
        MobileDataService.check(this, DataType.values());
        startService(new Intent(this, ChatService.class));
    }

    public static void a(Context context, String module) {
        // Only logs the requested module name.
        com.logger.Logger.i("request module: " + module);
    }
}
