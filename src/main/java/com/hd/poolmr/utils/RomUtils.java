package com.hd.poolmr.utils;

import android.os.Build;

/**
 * Tells which way this system sets dark status bar text: 1 MIUI, 2 Flyme, 3 the platform's own
 * light status bar (Android 6.0 and up), 0 none.
 */
public class RomUtils {

    public static int getLightStatusBarAvailableRomType() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        if (manufacturer.contains("xiaomi")) {
            return 1;
        }
        if (manufacturer.contains("meizu")) {
            return 2;
        }
        return 0;
    }
}
