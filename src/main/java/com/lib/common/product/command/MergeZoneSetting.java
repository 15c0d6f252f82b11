/*
 * Struct holding only a byte array of zone ids, with no count field.
 */
package com.lib.common.product.command;

import struct.StructClass;
import struct.StructField;

@StructClass
public class MergeZoneSetting {
    @StructField(order = 0)
    public byte[] zoneIds;
}
