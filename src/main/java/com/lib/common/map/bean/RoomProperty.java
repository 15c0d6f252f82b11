/*
 * Stores per-room cleaning settings as a binary struct. The id, order and counts are shorts; the
 * color index, forbid flags and levels are bytes; three reserved ints come last. All are packed in
 * order-value sequence.
 */
package com.lib.common.map.bean;

import struct.StructClass;
import struct.StructField;

@StructClass
public class RoomProperty {
    @StructField(order = 0)
    public short roomId; //房间id
    /**
     * Has no StructField annotation, so it is not part of the packed bytes. It stays null unless
     * code sets it.
     */
    public String roomName;
    @StructField(order = 1)
    public short cleanOrder; //房间扫地清扫顺序
    @StructField(order = 2)
    public short cleanTimes; //房间扫地执行次数
    @StructField(order = 3)
    public short mopTimes; // 房间拖地执行次数
    @StructField(order = 4)
    public byte colorIndex; //房间颜色索引
    @StructField(order = 5)
    public byte cleanForbid; //扫地是否禁止
    @StructField(order = 6)
    public byte mopForbid; //拖地是否禁止
    @StructField(order = 7)
    public byte fanLevel; // 风机等级
    @StructField(order = 8)
    public byte waterLevel; //水泵等级
    @StructField(order = 9)
    public byte Ymop; //Y型拖地
    /**
     * The reserved ints are still packed, adding 12 bytes to the layout, even though toString
     * leaves them out.
     */
    @StructField(order = 10)
    public int reserve1;
    @StructField(order = 11)
    public int reserve2;
    @StructField(order = 12)
    public int reserve3;

    @Override
    public String toString() {
        return "RoomProperty{" +
                "roomId=" + roomId +
                ", roomName=" + roomName +
                ", cleanOrder=" + cleanOrder +
                ", cleanTimes=" + cleanTimes +
                ", mopTimes=" + mopTimes +
                ", colorIndex=" + colorIndex +
                ", cleanForbid=" + cleanForbid +
                ", mopForbid=" + mopForbid +
                ", fanLevel=" + fanLevel +
                ", waterLevel=" + waterLevel +
                ", Ymop=" + Ymop +
                '}';
    }
}
