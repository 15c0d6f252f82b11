/*
 * Packs per-room settings as five single-byte struct fields in order-value sequence: a room id,
 * then fan, water, Y_mop and sweep count values.
 */
package com.lib.common.map.bean;

import struct.StructClass;
import struct.StructField;

/**
 * 自定义的房间格式，每个自定义属性占用1个字节
 */
@StructClass
public class RoomCustom {

    /**
     * Signed byte, so ids above 127 read back as negative numbers.
     */
    @StructField(order = 0)
    public byte id;
    @StructField(order = 1)
    public byte fan_level;
    @StructField(order = 2)
    public byte water_level;
    @StructField(order = 3)
    public byte Y_mop;
    @StructField(order = 4)
    public byte sweep_count;

    @Override
    public String toString() {
        return "RoomCustom{" +
                "id=" + id +
                ", fan_level=" + fan_level +
                ", water_level=" + water_level +
                ", Y_mop=" + Y_mop +
                ", sweep_count=" + sweep_count +
                '}';
    }
}
