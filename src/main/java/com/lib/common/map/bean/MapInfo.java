/*
 * Holds a map header unpacked as a binary struct: protocol version, map id and type, grid size,
 * origin, resolution, charging-dock position, then two length fields for the pixel data. Fields
 * are read in order-value sequence, so reordering or resizing one field shifts every field after
 * it.
 */
package com.lib.common.map.bean;

import struct.StructClass;
import struct.StructField;

@StructClass
public class MapInfo {

    @StructField(order = 0)
    public byte version; //协议版本
    @StructField(order = 1)
    public short mapId;
    @StructField(order = 2)
    public byte type;//地图类型
    @StructField(order = 3)
    public short mapWidth; //地图宽度
    @StructField(order = 4)
    public short mapHeight; //地图高度
    @StructField(order = 5)
    public short mapOx; //坐标原点x
    @StructField(order = 6)
    public short mapOy; //坐标原点y
    @StructField(order = 7)
    public short mapResolution; //地图分辨率
    @StructField(order = 8)
    public short chargeX; //充电座x
    @StructField(order = 9)
    public short chargeY; //充电座y
    @StructField(order = 10)
    public int pixLens;
    /**
     * Signed short, unlike the int pixLens above, so values above 32767 read back as negative.
     */
    @StructField(order = 11)
    public short pixLz4Lens;

    @Override
    public String toString() {
        // The label says SweepMap rather than MapInfo, which matters when searching logs.
        return "SweepMap{" +
                "version=" + version +
                ", mapId=" + mapId +
                ", type=" + type +
                ", mapWidth=" + mapWidth +
                ", mapHeight=" + mapHeight +
                ", mapOx=" + mapOx +
                ", mapOy=" + mapOy +
                ", mapResolution=" + mapResolution +
                ", chargeX=" + chargeX +
                ", chargeY=" + chargeY +
                ", pixLens=" + pixLens +
                ", pixLz4Lens=" + pixLz4Lens +
                '}';
    }
}
