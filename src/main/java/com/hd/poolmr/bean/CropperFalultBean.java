/*
 * Wraps one int fault code that the constructor sets and that stays publicly writable.
 */
package com.hd.poolmr.bean;

public class CropperFalultBean {
    public int fault;

    public CropperFalultBean(int fault) {
        this.fault = fault;
    }
}
