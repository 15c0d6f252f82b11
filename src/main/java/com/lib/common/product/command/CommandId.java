/*
 * Byte ids for the frame commands built by Commander. Each SET code is paired with a GET code one
 * higher, for example 0x14/0x15 for room clean and 0x1C/0x1D for split zone. The M300L variants of
 * forbidden and divided zones use their own pairs, 0x38/0x39 and 0x3A/0x3B. All values are below
 * 0x80, so they stay positive as Java bytes.
 */
package com.lib.common.product.command;

public class CommandId {
    public static final byte CMD_SET_VIRTUAL_WALL = 0x12;
    public static final byte CMD_GET_VIRTUAL_WALL = 0x13;
    public static final byte CMD_SET_ROOM_CLEAN = 0x14;
    public static final byte CMD_GET_ROOM_CLEAN = 0x15;
    public static final byte CMD_SET_APPOINT_CLEAN = 0x16;
    public static final byte CMD_GET_APPOINT_CLEAN = 0x17;
    public static final byte CMD_SET_FORBID_ZONE = 0x1A;
    public static final byte CMD_GET_FORBID_ZONE = 0x1B;
    public static final byte CMD_SET_SPLIT_ZONE = 0x1C;
    public static final byte CMD_SET_MERGE_ZONE = 0x1E;
    public static final byte CMD_GET_MERGE_ZONE = 0x1F;
    public static final byte CMD_GET_SPLIT_ZONE = 0x1D;
    public static final byte CMD_SET_ROOM_PROPERTIES = 0x22;
    public static final byte CMD_SET_ROOM_NAME = 0x24;
    public static final byte CMD_GET_ROOM_NAME = 0x25;
    public static final byte CMD_GET_ROOM_PROPERTIES = 0x23;
    public static final byte CMD_SET_DIVIDE_ZONE = 0x28;
    public static final byte CMD_GET_DIVEDE_ZONE = 0x29;
    public static final byte CMD_SET_SAVE_MAP = 0x2A;
    public static final byte CMD_GET_SAVE_MAP = 0x2B;
    public static final byte CMD_SET_DELETE_MAP = 0x2C;
    public static final byte CMD_GET_DELETE_MAP  = 0x2D;
    public static final byte CMD_SET_USE_MAP = 0x2E;
    public static final byte CMD_GET_USE_MAP = 0x2F;
    public static final byte CMD_SET_TIMER = 0x30;
    public static final byte CMD_GET_TIMER = 0x31;
    public static final byte CMD_SET_LANGUAGE = 0x34;
    public static final byte CMD_GET_LANGUAGE = 0x35;
    public static final byte CMD_SET_FORBID_ZONE_M300L = 0x38;
    public static final byte CMD_GET_FORBID_ZONE_M300L = 0x39;
    public static final byte CMD_SET_DIVIDE_ZONE_M300L = 0x3A;
    public static final byte CMD_GET_DIVEDE_ZONE_M300L = 0x3B;
}
