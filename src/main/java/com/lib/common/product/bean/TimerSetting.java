/*
 * Top-level timer payload for Commander.setTimer: a timerZone byte, a count byte, then each
 * TimerBean packed in array order.
 */
package com.lib.common.product.bean;

import java.util.Arrays;

import struct.StructClass;
import struct.StructField;

@StructClass
public class TimerSetting {
    @StructField(order = 0)
    public byte timerZone;
    @StructField(order = 1)
    public byte number;
    @StructField(order = 2)
    public TimerBean[] timerBeans;

    /**
     * Both ints are cast to byte, so a count above 127 becomes negative in number. The array slots
     * stay null until the caller fills them.
     */
    public TimerSetting(int timerzone, int count) {
        timerZone = (byte) timerzone;
        number = (byte) count;
        timerBeans = new TimerBean[count];
    }

    @Override
    public String toString() {
        return "TimerSetting{" +
                "timerZone=" + timerZone +
                ", number=" + number +
                ", timerBeans=" + Arrays.toString(timerBeans) +
                '}';
    }
}
