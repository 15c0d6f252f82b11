/*
 * Wraps a single saveSpace byte as a one-field struct, set only through the constructor.
 */
package com.lib.common.product.command;

import struct.StructClass;
import struct.StructField;

@StructClass
public class SaveMapSetting {
    @StructField(order = 0)
    public byte saveSpace;

    public SaveMapSetting(byte saveSpace) {
        this.saveSpace = saveSpace;
    }

    @Override
    public String toString() {
        return "SaveMapSetting{" +
                "saveSpace=" + saveSpace +
                '}';
    }
}
