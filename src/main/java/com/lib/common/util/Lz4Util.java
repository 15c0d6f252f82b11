package com.lib.common.util;

/**
 * Unpacks the LZ4-compressed pixels of robot map frames (LZ4 block format, no frame header).
 */
public class Lz4Util {

    /**
     * Decompresses an LZ4 block of src into decompressedLength bytes; bytes after the block (a
     * record's path after its map) are not read. A block that is cut short or points before the
     * start throws IllegalArgumentException.
     */
    public static byte[] decompressor(byte[] src, int decompressedLength) {
        byte[] dst = new byte[decompressedLength];
        int sp = 0;
        int dp = 0;
        while (sp < src.length) {
            int token = src[sp++] & 0xff;
            int literals = token >>> 4;
            if (literals == 15) {
                int b;
                do {
                    if (sp >= src.length) {
                        throw new IllegalArgumentException("LZ4 literal length cut short at " + dp);
                    }
                    b = src[sp++] & 0xff;
                    literals += b;
                } while (b == 255);
            }
            if (sp + literals > src.length || dp + literals > dst.length) {
                throw new IllegalArgumentException("LZ4 literals run past the end");
            }
            System.arraycopy(src, sp, dst, dp, literals);
            sp += literals;
            dp += literals;
            if (sp >= src.length || dp == dst.length) {
                break; // the last sequence has literals only
            }
            if (sp + 2 > src.length) {
                throw new IllegalArgumentException("LZ4 match offset cut short at " + dp);
            }
            int offset = (src[sp] & 0xff) | ((src[sp + 1] & 0xff) << 8);
            sp += 2;
            if (offset == 0 || offset > dp) {
                throw new IllegalArgumentException("LZ4 match offset " + offset + " at " + dp);
            }
            int matchLen = token & 0x0f;
            if (matchLen == 15) {
                int b;
                do {
                    if (sp >= src.length) {
                        throw new IllegalArgumentException("LZ4 match length cut short at " + dp);
                    }
                    b = src[sp++] & 0xff;
                    matchLen += b;
                } while (b == 255);
            }
            matchLen += 4;
            if (dp + matchLen > dst.length) {
                throw new IllegalArgumentException("LZ4 match runs past " + decompressedLength + " bytes");
            }
            // Byte by byte: a match may overlap the bytes it copies.
            for (int i = 0; i < matchLen; i++) {
                dst[dp] = dst[dp - offset];
                dp++;
            }
        }
        return dst;
    }
}
