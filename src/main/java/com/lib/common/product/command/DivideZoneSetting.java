/*
 * Divided-zone payload for products other than M300L: the cleanCount byte, the zoneNum byte, then
 * the DivideZone objects in array order.
 */
package com.lib.common.product.command;

import com.lib.common.map.bean.DivideZone;

import struct.StructClass;
import struct.StructField;

@StructClass
public class DivideZoneSetting {
    @StructField(order = 0)
    public byte cleanCount;
    @StructField(order = 1)
    public byte zoneNum;
    @StructField(order = 2)
    public DivideZone[] divideZones;

    /**
     * The array length equals num, and Commander fills every slot before packing.
     */
    public DivideZoneSetting(byte cleanCount, byte num) {
        this.cleanCount = cleanCount;
        this.zoneNum = num;
        divideZones = new DivideZone[num];
    }

    public DivideZoneSetting() {
    }
}
