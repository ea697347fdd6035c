// Stand-in for the hidden-name logger library: writes to android.util.Log.
package com.logger;

import android.util.Log;

public class d {
    private static final String TAG = "logger";

    public static void a(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void b(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
