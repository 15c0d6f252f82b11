/*
 * Thin wrappers over android.util.Log at error, info and debug levels; each passes its message
 * through String.valueOf, so a null message is logged as the text "null".
 */
package com.hd.poolmr.utils;

import android.util.Log;

/**
 * The app's log calls; the one-argument forms log under the tag "PoolMR".
 */
public class LogUtil {
    private static final String TAG = "PoolMR";

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * An exception passed here is logged by its toString text, without a stack trace.
     */
    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
