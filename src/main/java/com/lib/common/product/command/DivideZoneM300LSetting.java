/*
 * M300L divided-zone payload: a version byte, the cleanCount byte, the zoneNum byte, then the
 * zones in array order.
 */
package com.lib.common.product.command;

import com.lib.common.map.bean.DivideZoneM300L;

import struct.StructClass;
import struct.StructField;

@StructClass
public class DivideZoneM300LSetting {
    @StructField(order = 0)
    public byte version;
    @StructField(order = 1)
    public byte cleanCount;
    @StructField(order = 2)
    public byte zoneNum;
    @StructField(order = 3)
    public DivideZoneM300L[] divideZones;

    public DivideZoneM300LSetting(byte cleanCount, byte num) {
        // The version is always 1. The zone slots stay null until Commander fills each one.
        version = 1;
        this.cleanCount = cleanCount;
        this.zoneNum = num;
        divideZones = new DivideZoneM300L[num];
    }

    public DivideZoneM300LSetting() {
    }
}
