/*
 * Immutable holder for one integer mile value, set in the constructor.
 */
package com.hd.poolmr.bean;

public class SingleMileBean {
    private int mile;

    public SingleMileBean(int mile) {
        this.mile = mile;
    }

    public int getMile() {
        return mile;
    }
}
