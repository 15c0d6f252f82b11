/*
 * Static text helpers: stripping line breaks and spaces, hex-encoding a string's bytes, parsing
 * JSON into a map, testing whether a byte buffer looks like readable text, and colouring two
 * substrings of a message while making each clickable. toSpannableString works with the nested
 * MyClickableSpan: each highlighted range gets its own span instance, whose click opens the given
 * activity class with title and url extras.
 */
package com.lib.common.util;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lib.common.R;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okio.Buffer;

public class StringUtil {

    /**
     * Removes each carriage return, line feed and plain space; tabs and other whitespace stay.
     * replaceAll takes regexes, but all three patterns here match only their literal character.
     */
    public static String strReplace(String str) {
        String newStr = str.replaceAll("\r", "");
        newStr = newStr.replaceAll("\n", "");
        newStr = newStr.replaceAll(" ", "");
        return newStr;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first, so "A" gives "41". The bytes
     * come from the platform default charset.
     */
    public static String str2Hex(String bin) {
        char[] digital = "0123456789ABCDEF".toCharArray();
        StringBuffer sb = new StringBuffer("");
        byte[] bs = bin.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xf0 before the shift drops the sign bits a negative byte would carry,
            // which keeps the index within 0..15.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(digital[bit]);
            bit = bs[i] & 0x0f;
            sb.append(digital[bit]);
        }

        return sb.toString();
    }

    public static String toBinaryString(int num){
        return Integer.toBinaryString(num);
    }

    /**
     * parse a JSON string into a Map
     * @param mapJson
     * @return
     */
    public static Map<String, Object> stringToMap(String mapJson) {
        // A JSON array or scalar at the top level parses to something other than a Map, and this
        // cast then fails with ClassCastException.
        return (Map<String, Object>) JSON.parse(mapJson);
    }


    /**
     * Returns the UTF-8 bytes that represent {@code string}.
     */
    public static byte[] getBytesUtf8(String string) throws UnsupportedEncodingException {
        return string.getBytes("UTF-8");
    }

    /**
     * Returns true if {@code source} is likely to be human-readable text, judged by the first
     * 16 code points of its first 64 bytes.
     * <p>
     * It is not acceptable to use this for security-sensitive purposes.
     */
    public static boolean isPlaintext(Buffer source) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied into a separate buffer, so reading code points below
            // leaves source unconsumed.
            long buffer64Size = source.size() < 64 ? source.size() : 64;
            source.copyTo(prefix, 0, buffer64Size);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                // Throws EOFException when a multi-byte UTF-8 sequence is cut off by the 64-byte
                // limit; that case is caught below.
                int codePoint = prefix.readUtf8CodePoint();
                // Control characters such as NUL or ESC mark the data as binary, while tab,
                // newline and carriage return count as whitespace and pass.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * 特殊字体高亮
     *
     * @param content
     * @param hightLightContent1
     * @param hightLightContent2
     * @param color
     * @param mcs
     * @param mcs1
     * @return
     */
    public static SpannableString toSpannableString(String content, String hightLightContent1, String hightLightContent2, int color, MyClickableSpan mcs, MyClickableSpan mcs1) {
        SpannableString spannableString = new SpannableString(content);
        // indexOf finds only the first occurrence of each highlight text. If either text is
        // missing, no span at all is applied and the plain text is returned.
        int start = content.indexOf(hightLightContent1);
        int end = hightLightContent1.length() + start;
        int start1 = content.indexOf(hightLightContent2);
        int end1 = hightLightContent2.length() + start1;
        if (start >= 0 && start1 >= 0) {
            // Two separate span objects are needed because setting one span object again on the
            // same text moves it rather than adding a second range.
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            ForegroundColorSpan span1 = new ForegroundColorSpan(color);
            spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The click spans cover the same ranges as the colours, so each highlighted text opens
            // its own target.
            spannableString.setSpan(mcs, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(mcs1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Click target for one highlighted range. It holds the activity to launch from, the activity
     * class to open, and the title and url passed along as extras.
     */
    public static class MyClickableSpan extends ClickableSpan {
        private Class<?> cls;
        private String title;
        private String url;
        private Activity activity;

        public MyClickableSpan(Activity activity, Class<?> demo, String title, String url) {
            this.activity = activity;
            cls = demo;
            this.title = title;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 不显示下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // 跳转
            Intent intent = new Intent(activity, cls);
            // The opened activity receives the extras under the keys title, url and isAuto, and
            // isAuto is always false from this span.
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("isAuto", false);
            activity.startActivity(intent);
            // Called right after startActivity so that the slide animations apply to this
            // transition.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
