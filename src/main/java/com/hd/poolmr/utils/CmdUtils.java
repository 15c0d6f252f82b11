package com.hd.poolmr.utils;

/**
 * Frames a command for the LS laser robot's raw channel (dp "15"): 0xAA, 0x00, a length byte
 * (payload plus the command byte), the command byte, the payload, then the check byte of
 * ParseUtils.getCRCNum1 over the payload followed by the command byte. An empty payload for
 * command 0x23 gives AA 00 01 23 23.
 */
public class CmdUtils {

    public static byte[] sendCmd(byte[] payload, byte cmd) {
        byte[] data = payload == null ? new byte[0] : payload;
        byte[] head = {(byte) 0xAA, (byte) 0x00, (byte) ((data.length + 1) & 0xFF), cmd};
        byte crc = ParseUtils.getCRCNum1(ParseUtils.concat(data, new byte[]{cmd}));
        return ParseUtils.concatAll(head, data, new byte[]{crc});
    }
}
