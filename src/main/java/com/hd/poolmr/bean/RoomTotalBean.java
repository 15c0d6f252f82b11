package com.hd.poolmr.bean;

/**
 * Running sums over the cells of one room, used to place the room label at the centre
 * (totalX / count, totalY / count).
 */
public class RoomTotalBean {
    private int count;
    private int totalX;
    private int totalY;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalX() {
        return totalX;
    }

    public void setTotalX(int totalX) {
        this.totalX = totalX;
    }

    public int getTotalY() {
        return totalY;
    }

    public void setTotalY(int totalY) {
        this.totalY = totalY;
    }
}
