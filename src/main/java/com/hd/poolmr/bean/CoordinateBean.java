package com.hd.poolmr.bean;

/**
 * One grid cell of a map. x and y are cell indexes, status is the cell kind (free, wall,
 * unknown or room), roomId the room the cell belongs to. getZoneType gives the grouping key of
 * the cell as text: the room id for cells built with one, otherwise the cell value.
 */
public class CoordinateBean {
    private int x;
    private int y;
    private int status;
    private int roomId;
    private int zoneType;

    public CoordinateBean() {
    }

    /**
     * For bit-packed maps, where one value both classifies and groups the cell.
     */
    public CoordinateBean(int x, int y, int zoneType) {
        this.x = x;
        this.y = y;
        this.status = zoneType;
        this.zoneType = zoneType;
    }

    public CoordinateBean(int x, int y, int status, int roomId) {
        this.x = x;
        this.y = y;
        this.status = status;
        this.roomId = roomId;
        this.zoneType = roomId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getZoneType() {
        return String.valueOf(zoneType);
    }
}
