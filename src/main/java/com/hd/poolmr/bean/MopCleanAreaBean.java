package com.hd.poolmr.bean;

/**
 * Area mopped since the mop was last turned over, as the device reports it.
 */
public class MopCleanAreaBean {
    private int area;

    public MopCleanAreaBean(int area) {
        this.area = area;
    }

    public int getArea() {
        return area;
    }
}
