/*
 * Packs one forbidden zone as a binary struct: a mode byte, a polygon byte, then x and y shorts
 * for four corners. Fields are serialized in order-value sequence.
 */
package com.lib.common.map.bean;

import struct.StructClass;
import struct.StructField;

@StructClass
public class ForbiddenZone {
    @StructField(order = 0)
    public byte mode;
    @StructField(order = 1)
    public byte polygon;
    @StructField(order = 2)
    public short x0;
    @StructField(order = 3)
    public short y0;
    @StructField(order = 4)
    public short x1;
    @StructField(order = 5)
    public short y1;
    @StructField(order = 6)
    public short x2;
    @StructField(order = 7)
    public short y2;
    @StructField(order = 8)
    public short x3;
    @StructField(order = 9)
    public short y3;

    /**
     * This is the only constructor and it takes only a mode. Polygon is fixed at 4 here, and the
     * corner coordinates stay zero until assigned.
     */
    public ForbiddenZone(byte mode) {
        this.mode = mode;
        this.polygon = 0x04;
    }

    @Override
    public String toString() {
        // The label reads ForbidZone rather than the class name, which matters when searching
        // logs.
        return "ForbidZone{" +
                "  mode=" + mode +
                ", polygon=" + polygon +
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
