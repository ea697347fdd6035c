// Stand-in for the Umeng analytics agent: each call is written to android.util.Log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.social.UMPlatformData;

/**
 * Each call only logs here; Umeng's agent records it and reports to Umeng's analytics service.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void setCatchUncaughtExceptions(boolean enable) {
        Log.i(TAG, "setCatchUncaughtExceptions " + enable);
    }

    public static void openActivityDurationTrack(boolean enable) {
        Log.i(TAG, "openActivityDurationTrack " + enable);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onSocialEvent(Context context, UMPlatformData data) {
        Log.i(TAG, "onSocialEvent " + data.media.name() + " " + data.usid + " " + data.name);
    }
}
