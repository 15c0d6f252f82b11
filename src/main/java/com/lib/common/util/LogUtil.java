package com.lib.common.util;

import android.util.Log;

/**
 * The library's log calls.
 */
public class LogUtil {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * As i(tag, msg); with save the line is also kept in the day's log file (FileUtil.saveLog).
     */
    public static void i(String tag, Object msg, boolean save) {
        i(tag, msg);
        if (save) {
            FileUtil.Companion.saveLog(tag + ": " + msg);
        }
    }
}
