/*
 * One timer entry, packed field by field in @StructField order: effectivenss, week, hour 0–23,
 * minute 0–59, roomNum, the ids bytes, then clean_mode, fan_level, water_level and sweepCount.
 * Entries are placed in TimerSetting.timerBeans and sent through Commander.setTimer.
 */
package com.lib.common.product.bean;

import java.util.Arrays;

import struct.StructClass;
import struct.StructField;

@StructClass
public class TimerBean {
    @StructField(order = 0)
    public byte effectivenss;
    @StructField(order = 1)
    public byte week;
    @StructField(order = 2)
    public byte hour; //0 - 23
    @StructField(order = 3)
    public byte minute;//0 - 59
    @StructField(order = 4)
    public byte roomNum;
    @StructField(order = 5)
    public byte[] ids;
    @StructField(order = 6)
    public byte clean_mode;
    @StructField(order = 7)
    public byte fan_level;
    @StructField(order = 8)
    public byte water_level;
    @StructField(order = 9)
    public byte sweepCount;


    /**
     * The size only fixes the length of ids. roomNum is not set here, so the caller must make it
     * match ids.length.
     */
    public TimerBean(int size) {
        ids = new byte[size];
    }

    @Override
    public String toString() {
        return "TimerBean{" +
                "effectivenss=" + effectivenss +
                ", week=" + week +
                ", hour=" + hour +
                ", minute=" + minute +
                ", roomNum=" + roomNum +
                ", ids=" + Arrays.toString(ids) +
                ", clean_mode=" + clean_mode +
                ", fan_level=" + fan_level +
                ", water_level=" + water_level +
                ", sweepCount=" + sweepCount +
                '}';
    }
}
