/*
 * Plain bean for one room: an id, a name, a float position, and suction, water and clean-count
 * settings.
 */
package com.lib.common.map.bean;

public class RoomInfo {
    public int roomId;
    public String name;
    public float x;
    public float y;

    public int suction; //吸力
    public int water;//水量
    public int cleanNum;  //清扫次数

    /**
     * Sets only the name and position; roomId, suction, water and cleanNum stay at zero.
     */
    public RoomInfo(String name, float x, float y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    /**
     * Sets every field, including the three cleaning settings.
     */
    public RoomInfo(int roomId, String name, float x, float y, int suction, int water,int cleanNum) {
        this.roomId = roomId;
        this.name = name;
        this.x = x;
        this.y = y;
        this.suction = suction;
        this.water = water;
        this.cleanNum = cleanNum;
    }


    @Override
    public String toString() {
        return "RoomInfo{" +
                "roomId=" + roomId +
                ", name='" + name + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", suction=" + suction +
                ", water=" + water +
                ", cleanNum=" + cleanNum +
                '}';
    }
}
