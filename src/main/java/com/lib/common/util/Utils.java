/*
 * Static helpers for display formatting (area, minutes, durations, dates, 12-hour clock, weekday
 * repeat masks, MAC-style ids) and for remaining-life arithmetic in hours and percent. Other
 * helpers do typed reads from a data-point map, UTF-8 encoding, query-string building and a
 * main-thread check. The only static state is lastClickTime, which isFastClick reads and writes
 * under the class lock.
 */
package com.lib.common.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lib.common.R;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {

    private static long lastClickTime;

    /**
     * The result is area itself with one decimal using DecimalFormat's default half-even rounding,
     * e.g. 12.34 gives "12.3"; the decimal separator follows the default locale.
     */
    public static String formatArea(float area) {
        DecimalFormat df = new DecimalFormat("0.0");
        new DecimalFormat("0.00ft\u00B2");

        BigDecimal bd = new BigDecimal(area * 10.76f);
        bd = bd.setScale(2, 4);
        float cArea = bd.floatValue();
        return df.format(area);
    }

    public static String formatMinute(float minute) {
        // The cast truncates toward zero, so 2.9 gives "2" and -2.9 gives "-2".
        int a = (int) minute;
        return "" + a;
    }

    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        // Formats using the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public static List<String> stringToList(String id) {
        // Strips brackets and double quotes, then splits on commas, so ["a","b"] becomes a and b.
        // Spaces after commas are kept, and the returned list is fixed-size.
        id = id.replace("[", "");
        id = id.replace("]", "");
        id = id.replace("\"", "");
        Log.i("Utils", "stringToList: " + id);
        return Arrays.asList(id.split(","));
    }

    /**
     * 是否是上午
     *
     * @return
     */
    public static boolean isAm(int hour) {
        // Sets today's hour of day and reads AM_PM, so hours 0-11 count as morning. Out-of-range
        // hours roll over in the lenient calendar, e.g. 25 becomes 1 a.m. the next day.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, hour);
        if (cal.get(Calendar.AM_PM) == 0) {
            return true;
        }
        return false;
    }

    public static int getHour12(int hour) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, hour);
        // Calendar.HOUR runs 0-11, so both 12 and 0 yield 0 rather than 12.
        return cal.get(Calendar.HOUR);
    }

    public static String getLoopText(Context cx, String data) {
        // data is a seven-character mask in which index 0 is Sunday and index 6 is Saturday, as
        // convert maps them. Four fixed patterns get named labels.
        if (data.equals("0000000")) {
            return cx.getString(R.string.one_time);

        } else if (data.equals("1000001")) {
            return cx.getString(R.string.weekend);

        } else if (data.equals("0111110")) {
            return cx.getString(R.string.weekday);

        } else if (data.equals("1111111")) {
            return cx.getString(R.string.everyday);
        } else {
            // Any other mask lists the index of each '1'; a mask with no '1' gives an empty
            // string.
            List<Integer> datas = new ArrayList<Integer>();
            for (int i = 0; i < data.length(); i++) {
                String s = data.charAt(i) + "";
                if (s.equals("1")) {
                    datas.add(i);
                }
            }
            return convert(cx, datas);
        }
    }

    public static String convert(Context cx, List<Integer> weeks) {
        Map<Integer, String> weekMap = new HashMap<>();

        weekMap.put(0, cx.getString(R.string.sun));
        weekMap.put(1, cx.getString(R.string.mon));
        weekMap.put(2, cx.getString(R.string.tue));
        weekMap.put(3, cx.getString(R.string.wed));
        weekMap.put(4, cx.getString(R.string.thur));
        weekMap.put(5, cx.getString(R.string.fri));
        weekMap.put(6, cx.getString(R.string.sat));

        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < weeks.size(); j++) {
            if (j != 0) {
                builder.append(" ");
            }
            // An index outside 0-6 finds no entry, and the text "null" is appended.
            builder.append(weekMap.get(weeks.get(j)));
        }
        return builder.toString();
    }

    private SimpleDateFormat sf;

    public static String durationFormat(Integer duration) {
        // Null, zero and negative durations all display as one second.
        if (duration == null || duration < 1) {
            return "00:01";
        }
        int HH = duration / 3600;
        int yu = duration % 3600;
        int mm = yu / 60;
        int ss = yu % 60;
        // Under an hour the result is minutes:seconds, otherwise hours:minutes, so 125 gives
        // "02:05" and 3725 gives "01:02".
        if (HH <= 0)
            return String.format("%02d:%02d", mm, ss);
        else {
            return String.format("%02d:%02d", HH, mm);
        }
    }

    /**
     * taken an arbitrary String id, which we shall style as MAC address, and reformat it into something compliant
     *
     * @param strId
     * @return
     */
    public static String stringToMac(String strId) {

        if (TextUtils.isEmpty(strId))
            return strId;

        if (strId.contains(":")) {
            return strId;
        }


        // A colon goes before every even index after the first, so "a1b2c3" becomes "A1:B2:C3"; an
        // odd length leaves a single final character.
        char[] idArray = strId .toUpperCase().toCharArray();


        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < idArray.length; i++) {
            if (i != 0) {
                if (i % 2 == 0) {
                    builder.append(":");
                }
            }
            builder.append(idArray[i]);
        }

        return builder.toString();
    }

    /**
     * 根据总时长和已用时长返回要显示的剩余小时数
     *
     * @param totalSecond
     * @param workedSecond
     * @return
     */
    public static int surplusHours(int totalSecond, int workedSecond) {
        // With no usage the total rounds down to whole hours, e.g. 5400 gives 1. Otherwise a
        // partial hour rounds up: 36000 total with 5400 worked leaves 30600 seconds, which is 8
        // hours plus a remainder, so the result is 9.
        if (workedSecond <= 0) {
            return totalSecond / 3600;
        }
        int surplus = totalSecond - workedSecond;
        int hours = surplus / 3600;
        int remainder = surplus % 3600;
        if (remainder > 0) {
            hours += 1;
        }
        return hours;
    }

    /**
     * 根据总时长和已用时长返回要显示的已完成小时数, 已完成是去掉刷不完的一小时的剩余时间，取整
     *
     * @param totalSecond
     * @param workedSecond
     * @return
     */
    public static int useHours(int totalSecond, int workedSecond) {
        int surplus = Utils.surplusHours(totalSecond, workedSecond);
        // Whole total hours minus the rounded-up remaining hours; with 36000 and 5400 this is 10 -
        // 9 = 1.
        return totalSecond / 3600 - surplus;
    }

    /**
     * 根据总时长和已用时长返回剩余百分比
     *
     * @param totalSecond
     * @param workedSecond
     * @return
     */
    public static int surplusPercentage(int totalSecond, int workedSecond) {
        if (workedSecond <= 0) {
            return 100;
        }
        // When workedSecond > 0, totalSecond below 3600 counts as one whole hour for the
        // divisor. With 36000 and 3600, the result is 9 * 100 / 10 = 90.
        int rate = surplusHours(totalSecond, workedSecond) * 100 / Math.max(1, totalSecond / 3600);
        // The clamp matters for short totals: 5400 total with 1 second worked gives 2 remaining
        // hours over a divisor of 1, which is 200 before clamping.
        if (rate > 100) return 100;
        return rate;
    }

    public static double toPercent(int num) {
        // Divides by ten through BigDecimalUtil.div, so 85 gives 8.5.
        return BigDecimalUtil.div(num, 10.0);
    }

    /**
     * <获取物模型中的属性值>
     *
     * @param mappings     物模型
     * @param key          属性 key
     * @param defaultValue 默认值
     * @return T 所需类型值
     */
    public static <T> T getDPs(Map<String, Object> mappings, String key, T defaultValue) {
        if (mappings == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        Object t = mappings.get(key);
        if (t == null) {
            return defaultValue;
        }
        // The cast is unchecked, so a stored value of another type fails with ClassCastException
        // only where the caller uses the result.
        return (T) t;
    }

    public static byte[] stringToBytes(String str){
        byte[] array=null;
        try {
            // Null, empty or whitespace-only input returns an empty array; any other input is
            // encoded without trimming.
            if (str == null || str.trim().equals("")) {
                return new byte[0];
            }
            array=str.getBytes("UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 生成web页面所需的query参数，
     */
    public static String makeWebParams(HashMap<String, String> params) {
        if (params == null) return "";
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            // Keys and values are appended without URL encoding and in HashMap iteration order.
            // The trailing '&' is cut off below, so {a=1} gives a=1.
            builder.append(key).append("=").append(params.get(key)).append("&");
        }
        if (builder.length() == 0) {
            return "";
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * 是否在主线程
     *
     * @return true 是主线程 ，反之 false
     */
    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();

    }

    /**
     * 判断是否是快速点击
     * @return
     */
    public static synchronized boolean isFastClick(){
        // A click within 500 ms of the last accepted click returns true and does not reset the
        // timer, so steady tapping is accepted once every 500 ms.
        long currentTime=System.currentTimeMillis();
        if (currentTime-lastClickTime <500){
            return true;
        }
        Utils.lastClickTime=currentTime;
        return false;
    }
}
