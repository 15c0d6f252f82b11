/*
 * Struct of a wall count byte followed by that many VirtualWall entries.
 */
package com.lib.common.product.command;

import com.lib.common.map.bean.VirtualWall;

import struct.StructClass;
import struct.StructField;

@StructClass
public class VirtualWallSetting {
    @StructField(order = 0)
    public byte wallNum;
    @StructField(order = 1)
    public VirtualWall[] virtualWall;

    /**
     * Sizes the array from wallNum with every slot null until set; a negative wallNum throws
     * NegativeArraySizeException.
     */
    public VirtualWallSetting(byte wallNum) {
        this.wallNum = wallNum;
        this.virtualWall = new VirtualWall[wallNum];
    }

    @Override
    public String toString() {
        return "VirtualWallSetting{" +
                "wallNum=" + wallNum +
                ", virtualWall=" + virtualWall +
                '}';
    }
}
