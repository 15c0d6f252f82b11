package com.hd.poolmr.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Schedule times for display, and the LZ4 block decoding of the laser robot's map and path data.
 */
public class CommonUtils {

    /**
     * A schedule time "H:m" as the "HH:mm" the schedule screens show and send back: "7:5" gives
     * "07:05". Text that is not two numbers joined by ':' is returned as it is, null as "".
     */
    public static String getTime(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return time;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * Decodes the LZ4-compressed points of a path: count points of 4 bytes each (x and y as
     * big-endian shorts), so the result holds count * 4 bytes when the block is whole.
     */
    public static byte[] decodeVisualMap(byte[] compressed, int count) {
        return lz4Decompress(compressed, Math.max(0, count) * 4);
    }

    /**
     * Decodes one LZ4 block (the raw block format, no frame header) into at most outLength
     * bytes. Each sequence is a token (literal count in the high nibble, match length - 4 in the
     * low one, 15 meaning "more bytes follow, each added, until one is not 255"), the literals,
     * then a 2-byte little-endian offset back into the output and the match, which may overlap
     * itself. The last sequence has literals only. A shorter output than outLength is returned
     * at its own length; a block that points outside the data throws IllegalArgumentException.
     */
    static byte[] lz4Decompress(byte[] src, int outLength) {
        byte[] dest = new byte[Math.max(0, outLength)];
        int s = 0;
        int d = 0;
        try {
            while (s < src.length) {
                int token = src[s++] & 0xFF;
                int literals = token >>> 4;
                if (literals == 15) {
                    int b;
                    do {
                        b = src[s++] & 0xFF;
                        literals += b;
                    } while (b == 255);
                }
                System.arraycopy(src, s, dest, d, literals);
                s += literals;
                d += literals;
                if (s >= src.length) {
                    break;
                }
                int offset = (src[s++] & 0xFF) | ((src[s++] & 0xFF) << 8);
                int match = token & 0x0F;
                if (match == 15) {
                    int b;
                    do {
                        b = src[s++] & 0xFF;
                        match += b;
                    } while (b == 255);
                }
                match += 4;
                int from = d - offset;
                if (offset == 0 || from < 0 || d + match > dest.length) {
                    throw new IllegalArgumentException("corrupt LZ4 block at " + s);
                }
                for (int i = 0; i < match; i++) {
                    dest[d++] = dest[from + i];
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("corrupt LZ4 block at " + s, e);
        }
        return d == dest.length ? dest : Arrays.copyOf(dest, d);
    }
}
