/*
 * Holds a cleaning path record unpacked as a binary struct: version, path id, an init flag, type,
 * point count, direction, the compressed length, then the point data string. Fields are read in
 * order-value sequence.
 */
package com.lib.common.map.bean;

import struct.CString;
import struct.StructClass;
import struct.StructField;

@StructClass
public class SweepPath {
    @StructField(order = 0)
    public byte version;
    @StructField(order = 1)
    public short pathId; //路径id

    @StructField(order = 2)
    public byte initFlag;
    @StructField(order = 3)
    public byte type;
    @StructField(order = 4)
    public int count;  //路径点数
    @StructField(order = 5)
    public short direction;
    /**
     * Signed short, so lengths above 32767 read back as negative.
     */
    @StructField(order = 6)
    public short lz4len; //扫地路径点数据的压缩后长度
    @StructField(order = 7)
    public CString points; //路径点数据

    @Override
    public String toString() {
        return "SweepPath{" +
                "version=" + version +
                ", pathId=" + pathId +
                ", initFlag=" + initFlag +
                ", type=" + type +
                ", count=" + count +
                ", direction=" + direction +
                ", lz4len=" + lz4len +
                ", points=" + points +
                '}';
    }
}
