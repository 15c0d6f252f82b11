/*
 * Struct of a zone id byte followed by two short coordinate pairs, x0,y0 then x1,y1.
 */
package com.lib.common.product.command;

import struct.StructClass;
import struct.StructField;

@StructClass
public class SplitZoneSetting {
    @StructField(order = 0)
    public byte zoneId;
    @StructField(order = 1)
    public short x0;
    @StructField(order = 2)
    public short y0;
    @StructField(order = 3)
    public short x1;
    @StructField(order = 4)
    public short y1;
}
