/*
 * Immutable holder for one integer total mile value, set at construction.
 */
package com.hd.poolmr.bean;

public class TotalMileBean {
    private int mile;

    public TotalMileBean(int mile) {
        this.mile = mile;
    }

    public int getMile() {
        return mile;
    }
}
