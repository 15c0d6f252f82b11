/*
 * Wraps one int height that the constructor sets and that stays publicly writable.
 */
package com.hd.poolmr.bean;

public class CutterHeightBean {
    public int height;

    public CutterHeightBean(int height) {
        this.height = height;
    }
}
