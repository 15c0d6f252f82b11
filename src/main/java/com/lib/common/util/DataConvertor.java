package com.lib.common.util;

import java.util.Locale;

/**
 * Hex text and big-endian number helpers of the map and command frames.
 */
public class DataConvertor {

    /**
     * "aa0008" gives {0xaa, 0x00, 0x08}. Null, empty text or text that is not hex (such as the
     * "null" of a dp never reported) gives an empty array. An odd last digit is dropped.
     */
    public static byte[] hexStrToByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        hex = hex.trim();
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return new byte[0];
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * Lower-case hex text of the bytes, two digits each; null gives "".
     */
    public static String byteArrayToHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The first two bytes as a big-endian short.
     */
    public static short byte2short(byte[] b) {
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    /**
     * The first four bytes as a big-endian int.
     */
    public static int byte2int(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public static int byteUnsignedToInt(byte b) {
        return b & 0xff;
    }
}
