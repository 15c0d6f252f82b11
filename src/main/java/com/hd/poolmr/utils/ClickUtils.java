package com.hd.poolmr.utils;

/**
 * Guards against double taps: true when a tap may go ahead, false for a tap that follows the
 * last accepted one within 500 ms.
 */
public class ClickUtils {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
}
