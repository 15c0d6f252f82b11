/*
 * Immutable holder for one data string, fixed at construction.
 */
package com.hd.poolmr.bean;

public class RawBean {
    private String data;

    public RawBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
