/*
 * Represents one virtual wall as a line segment from (x0, y0) to (x1, y1), packed as four shorts
 * in order-value sequence.
 */
package com.lib.common.map.bean;

import struct.StructClass;
import struct.StructField;

@StructClass
public class VirtualWall {
    /**
     * Coordinates are signed 16-bit values, from -32768 to 32767.
     */
    @StructField(order = 0)
    public short x0;
    @StructField(order = 1)
    public short y0;
    @StructField(order = 2)
    public short x1;
    @StructField(order = 3)
    public short y1;
    @Override
    public String toString() {
        return "VirtualWall{" + ", x0=" + x0 +
                ", y0=" + y0 +
                ", x1=" + x1 +
                ", y1=" + y1 +
                '}';
    }
}
