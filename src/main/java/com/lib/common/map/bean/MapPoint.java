package com.lib.common.map.bean;

/**
 * One cell of a map: its grid position, its point type and the room it belongs to.
 */
public class MapPoint {
    public int x;
    public int y;
    public int type;
    public int roomId;

    public MapPoint(int x, int y, int type, int roomId) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.roomId = roomId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getType() {
        return type;
    }

    public int getRoomId() {
        return roomId;
    }
}
