package com.hd.poolmr.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts in the "yyyy-MM-dd HH:mm:ss" form the clean-record queries use, and times of day.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERN, Locale.ENGLISH).format(new Date());
    }

    /**
     * The date amount units away from date, in the same form. unit is "年" (years), "月"
     * (months), "周" (weeks) or anything else for days; a negative amount goes back, so
     * ("2024-03-31 10:00:00", -1, "月") gives "2024-02-29 10:00:00". A date that does not parse
     * is returned as it is.
     */
    public static String getDayBefore(String date, int amount, String unit) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
        int field;
        if ("年".equals(unit)) {
            field = Calendar.YEAR;
        } else if ("月".equals(unit)) {
            field = Calendar.MONTH;
        } else if ("周".equals(unit)) {
            field = Calendar.WEEK_OF_YEAR;
        } else {
            field = Calendar.DAY_OF_MONTH;
        }
        calendar.add(field, amount);
        return format.format(calendar.getTime());
    }

    /**
     * Milliseconds since the epoch of a date text in the given pattern, or 0 when it does not
     * parse.
     */
    public static long getStringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Seconds since midnight as a 24-hour "HH:mm", the form the do-not-disturb screen reads back
     * and sends: 27000 gives "07:30". Values of a day or more wrap round.
     */
    public static String timeConversionAtThe(Context context, long seconds) {
        long minutes = Math.floorMod(seconds / 60, 24 * 60);
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
