package com.hd.poolmr.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small checks on lists, maps and names, and number formatting.
 */
public class DataUtils {
    /**
     * Symbols a room name may not contain (ASCII punctuation and the full-width forms of it).
     */
    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\！￥…（）—【】‘’；：“”。，、？《》]");

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Two decimals, rounded half up, with a dot whatever the locale: 26.9 gives "26.90".
     */
    public static String decimalFormatTwo(double value) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * True when the text holds one of the punctuation symbols a device name may not carry.
     * Letters of any script, digits, spaces, '-' and '_' are allowed.
     */
    public static boolean isSpecialText(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }

    /**
     * True when the text holds an emoji or another pictograph: a character outside the Basic
     * Multilingual Plane, or one from the symbol, dingbat and variation-selector blocks.
     */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F)
                    || cp == 0x200D || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
