/*
 * Payload for Commander.appointClean: two 16-bit coordinates, x then y.
 */
package com.lib.common.product.command;

import struct.StructClass;
import struct.StructField;

@StructClass
public class AppointCleanSetting {
    @StructField(order = 0)
    public short x;
    @StructField(order = 1)
    public short y;
}
