package com.lib.common.util;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
