package com.lib.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts and the phone's time zone for records, logs and device commands.
 */
public class TimeUtils {
    public static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Now as yyyyMMddHHmmss (a file-name stamp).
     */
    public static String getCurrentTime() {
        return getCurrentTime("yyyyMMddHHmmss");
    }

    public static String getCurrentTime(String pattern) {
        return getCurrentTime(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The phone's offset from UTC in whole hours now (daylight saving included), e.g. 8 or -5.
     */
    public static int getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    /**
     * A run from start to end, both epoch seconds, as "yyyy-MM-dd HH:mm-HH:mm"; an end on another
     * day carries its date too. Text that is not a number is shown as it is.
     */
    public static String stampToDate(String start, String end) {
        long s;
        long e;
        try {
            s = Long.parseLong(start.trim()) * 1000L;
            e = Long.parseLong(end.trim()) * 1000L;
        } catch (NumberFormatException ex) {
            return start + "-" + end;
        }
        String day = getCurrentTime(s, "yyyy-MM-dd");
        String endText = day.equals(getCurrentTime(e, "yyyy-MM-dd"))
                ? getCurrentTime(e, "HH:mm") : getCurrentTime(e, "yyyy-MM-dd HH:mm");
        return day + " " + getCurrentTime(s, "HH:mm") + "-" + endText;
    }
}
