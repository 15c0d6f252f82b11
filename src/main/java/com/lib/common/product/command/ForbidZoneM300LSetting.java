/*
 * M300L forbidden-zone payload: a version byte fixed to 1, the zone count, then the zones in array
 * order. Commander.setForbidZone uses it for every product.
 */
package com.lib.common.product.command;

import com.lib.common.map.bean.ForbiddenZoneM300L;

import struct.StructClass;
import struct.StructField;

@StructClass
public class ForbidZoneM300LSetting {
    @StructField(order = 0)
    public byte version;
    @StructField(order = 1)
    public byte zoneNum;
    @StructField(order = 2)
    public ForbiddenZoneM300L[] forbidZone;

    public ForbidZoneM300LSetting(byte num) {
        version = 1;
        this.zoneNum = num;
        forbidZone = new ForbiddenZoneM300L[num];
    }

    /**
     * Prints the array's default identity string rather than its elements, and prints zoneNum
     * directly after version with no separator.
     */
    @Override
    public String toString() {
        return "ForbidZoneM300LSetting{" +
                "version=" + version +
                "zoneNum=" + zoneNum +
                ", forbidZone=" + forbidZone +
                '}';
    }
}
