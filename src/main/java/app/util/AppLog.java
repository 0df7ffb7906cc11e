/*
 * Thin wrappers over android.util.Log that write every message under one fixed tag at info, debug
 * or warning level.
 */
package app.util;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public final class AppLog {

    private static final String TAG = "HeicConverter";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
