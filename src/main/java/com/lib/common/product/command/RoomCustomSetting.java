/*
 * Struct of a room count followed by that many RoomCustom entries.
 */
package com.lib.common.product.command;

import com.lib.common.map.bean.RoomCustom;

import java.util.Arrays;

import struct.StructClass;
import struct.StructField;

@StructClass
public class RoomCustomSetting {
    @StructField(order = 0)
    public byte roomNum;
    @StructField(order = 1)
    public RoomCustom[] roomCustoms;

    /**
     * The array is sized from roomNum but every slot starts null until set; a negative roomNum
     * throws NegativeArraySizeException.
     */
    public RoomCustomSetting(byte roomNum) {
        this.roomNum = roomNum;
        this.roomCustoms = new RoomCustom[roomNum];
    }

    @Override
    public String toString() {
        return "RoomCustomSetting{" +
                "roomNum=" + roomNum +
                ", roomCustoms=" + Arrays.toString(roomCustoms) +
                '}';
    }
}
