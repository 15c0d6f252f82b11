// Stand-in for the IoT platform SDK (not served by any registry): the phone's time zone id.
package com.calverex.smart.android.common.utils;

import java.util.TimeZone;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
