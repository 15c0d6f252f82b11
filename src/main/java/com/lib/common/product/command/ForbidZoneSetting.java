/*
 * Forbidden-zone payload without a version byte: the zone count followed by the zones.
 * Commander.setForbidZoneAndVirtualWall sends it together with a virtual-wall frame.
 */
package com.lib.common.product.command;

import com.lib.common.map.bean.ForbiddenZone;

import struct.StructClass;
import struct.StructField;

@StructClass
public class ForbidZoneSetting {
    @StructField(order = 0)
    public byte zoneNum;
    @StructField(order = 1)
    public ForbiddenZone[] forbidZone;
    /**
     * The array length equals num, and its slots stay null until filled.
     */
    public ForbidZoneSetting(byte num){
        this.zoneNum = num;
        forbidZone = new ForbiddenZone[num];
    }

    @Override
    public String toString() {
        return "ForbidZoneSetting{" +
                "zoneNum=" + zoneNum +
                ", forbidZone=" + forbidZone +
                '}';
    }
}
