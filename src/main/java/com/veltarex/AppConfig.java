/*
 * Reads server paths, chat host and keys from string resources, and looks up this install's device
 * id, version name and app name. Each getter goes through App.instance, which App.onCreate sets,
 * so a call made before that has run hits a null instance.
 */
package com.veltarex;

import android.content.pm.PackageManager;
import android.provider.Settings;

import com.veltarex.artemis01.App;
import com.veltarex.artemis01.R;

/**
 * Server addresses and keys from res/values/config.xml, and facts about this install.
 */
public class AppConfig {

    public static String getServePath() {
        return App.instance.getString(R.string.serve_path);
    }

    public static String getCoreServePath() {
        return App.instance.getString(R.string.core_serve_path);
    }

    public static String getStoreServePath() {
        return App.instance.getString(R.string.store_serve_path);
    }

    public static String getHost() {
        return App.instance.getString(R.string.chat_host);
    }

    public static String getAccessKey() {
        return App.instance.getString(R.string.access_key);
    }

    public static String getSecretKey() {
        return App.instance.getString(R.string.secret_key);
    }

    public static String getDeviceId() {
        // Returns the platform ANDROID_ID setting for this device, read again on each call.
        return Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion() {
        // Looks up this app's own package info with no flags; if the package manager cannot find
        // it, the version falls back to an empty string instead of throwing.
        try {
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        return App.instance.getString(R.string.app_name);
    }

    /**
     * Base address of the share pages, from config.xml.
     */
    public static String getShareBaseUrl() {
        return App.instance.getString(R.string.share_base_url);
    }
}
