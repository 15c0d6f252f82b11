/*
 * Struct packing a clean count, a room count byte, then the room id bytes, in that order.
 */
package com.lib.common.product.command;

import struct.StructClass;
import struct.StructField;

@StructClass
public class RoomCleanSetting {
    @StructField(order = 0)
    public byte cleanCount;
    @StructField(order = 1)
    public byte roomNum;
    @StructField(order = 2)
    public byte[] roomIds;
}
