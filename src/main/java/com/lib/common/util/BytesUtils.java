package com.lib.common.util;

import java.nio.charset.StandardCharsets;

/**
 * Hex text and byte helpers of the raw robot commands (aa/ab frames).
 */
public class BytesUtils {

    /**
     * "aa0008" gives {0xaa, 0x00, 0x08}; null or empty text gives an empty array.
     */
    public static byte[] hexStrToByteArray(String hex) {
        return DataConvertor.hexStrToByteArray(hex);
    }

    /**
     * Hex text of UTF-8 bytes back to the text, e.g. "7b7d" gives "{}".
     */
    public static String hexStringToString(String hex) {
        return new String(hexStrToByteArray(hex), StandardCharsets.UTF_8);
    }

    /**
     * Lower-case hex of a value, at least two digits and an even count: 8 gives "08", 300 gives
     * "012c". A negative value is taken as a signed byte, so -8 gives "f8".
     */
    public static String intToHexStr(int value) {
        if (value < 0) {
            value &= 0xff;
        }
        String hex = Integer.toHexString(value);
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /**
     * Pads hex text with leading zeros to eight digits (a four-byte length field).
     */
    public static String hexStringFillIn8(String hex) {
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < 8) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * Sum of the unsigned bytes of hex text: "0102ff" gives 258.
     */
    public static int checkSum(String hex) {
        int sum = 0;
        for (byte b : hexStrToByteArray(hex)) {
            sum += b & 0xff;
        }
        return sum;
    }
}
