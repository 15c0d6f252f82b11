/*
 * Uses the ForbiddenZone layout with a name appended: a length byte and a string follow the four
 * corner pairs, all packed in order-value sequence.
 */
package com.lib.common.map.bean;

import struct.CString;
import struct.StructClass;
import struct.StructField;

@StructClass
public class ForbiddenZoneM300L {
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
    @StructField(order = 10)
    public byte nameLen;
    /**
     * Not initialized at its declaration; the constructor creates it, so every instance built
     * through that constructor has a name slot.
     */
    @StructField(order = 11)
    public CString name;

    /**
     * Sets the mode, fixes polygon at 4 corners and allocates name as a CString of size 19. The
     * coordinates and nameLen stay zero until assigned.
     */
    public ForbiddenZoneM300L(byte mode) {
        this.mode = mode;
        this.polygon = 0x04;
        name = new CString(19);
    }

    @Override
    public String toString() {
        return "ForbiddenZoneM300L{" +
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
                ", nameLen=" + nameLen +
                ", name=" + name +
                '}';
    }
}
