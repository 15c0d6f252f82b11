/*
 * The two directions are inverses: str2HexStr writes two hex digits for each UTF-8 byte, and
 * hexStringToString reads the digits back in pairs.
 */
package com.hd.poolmr.utils;

import java.nio.charset.StandardCharsets;

/**
 * Text carried in hex data points: UTF-8 bytes as upper-case hex and back.
 */
public class HexTools {

    public static String str2HexStr(String text) {
        return bytesToHexString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking to an int from 0 to 255 keeps each byte to two digits, so (byte) 0xC3 gives
            // "C3" rather than "FFFFFFC3".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static String hexStringToString(String hex) {
        if (hex == null) {
            return null;
        }
        // Halving the length drops an odd trailing digit, and a pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
