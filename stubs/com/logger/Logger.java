// Stand-in for the logger library: writes to android.util.Log.
package com.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "logger";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
