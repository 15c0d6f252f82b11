package com.lib.common.product.command;

import struct.CString;
import struct.StructClass;
import struct.StructField;

/**
 * Room id, then the name's byte count and its bytes (the layout of a room name in the map frame).
 */
@StructClass
public class RoomNameSetting {
    @StructField(order = 0)
    public byte roomId;
    @StructField(order = 1)
    public byte nameLen;
    @StructField(order = 2)
    public CString name;

    public RoomNameSetting(byte roomId, String roomName) {
        this.roomId = roomId;
        byte[] bytes = roomName.getBytes();
        this.nameLen = (byte) bytes.length;
        this.name = new CString(bytes.length);
        this.name.setBuffer(bytes);
    }
}
