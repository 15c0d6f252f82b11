/*
 * Lays out a four-corner polygon as a binary struct for the struct library. Fields are packed in
 * the sequence of their order values: one byte, then eight shorts giving x and y for each corner.
 */
package com.lib.common.map.bean;

import struct.StructClass;
import struct.StructField;

@StructClass
public class DivideZone {
    /**
     * Defaults to 4, matching the four corner pairs below. Order 0 places it first in the packed
     * layout.
     */
    @StructField(order = 0)
    public byte polygon = 0x04;
    @StructField(order = 1)
    public short x0;
    @StructField(order = 2)
    public short y0;
    @StructField(order = 3)
    public short x1;
    @StructField(order = 4)
    public short y1;
    @StructField(order = 5)
    public short x2;
    @StructField(order = 6)
    public short y2;
    @StructField(order = 7)
    public short x3;
    @StructField(order = 8)
    public short y3;

    @Override
    public String toString() {
        return "DivideZone{" +
                "polygon=" + polygon +
                ", x0=" + x0 +
                ", y0=" + y0 +
                ", x1=" + x1 +
                ", y1=" + y1 +
                ", x2=" + x2 +
                ", y2=" + y2 +
                ", x3=" + x3 +
                ", y3=" + y3 +
                '}';
    }
}
