package com.lib.common.util;

import java.util.Map;

/**
 * Reads a dp value from a device's dps.
 */
public class DPSUtil {

    /**
     * The value of dp key, or defaultValue when the dps or the key are missing.
     */
    public static <T> T getDPs(Map<String, Object> dps, String key, T defaultValue) {
        return Utils.getDPs(dps, key, defaultValue);
    }
}
