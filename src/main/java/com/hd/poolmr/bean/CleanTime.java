/*
 * Holds one int time value set at construction and read only through getTime.
 */
package com.hd.poolmr.bean;

public class CleanTime {
    private int time;

    public CleanTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
