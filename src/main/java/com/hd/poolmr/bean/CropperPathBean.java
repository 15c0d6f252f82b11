/*
 * Wraps one path string that the constructor sets and that stays publicly writable.
 */
package com.hd.poolmr.bean;

public class CropperPathBean {
    public String path;

    public CropperPathBean(String path) {
        this.path = path;
    }
}
