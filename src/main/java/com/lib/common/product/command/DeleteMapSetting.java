/*
 * Payload for Commander.deleteMap: the cloud map id packed as a single int, big-endian as
 * Commander packs it.
 */
package com.lib.common.product.command;

import struct.StructClass;
import struct.StructField;

@StructClass
public class DeleteMapSetting {
    @StructField(order = 0)
    public int cloudMapId;

    public DeleteMapSetting(int cloudMapId) {
        this.cloudMapId = cloudMapId;
    }

    @Override
    public String toString() {
        return "DeleteMapSetting{" +
                "cloudMapId=" + cloudMapId +
                '}';
    }
}
