/*
 * Pairs an int type with a String value in two public fields.
 */
package com.hd.poolmr.bean;

public class C30StringBean {
    public int type;
    public String value;

    public C30StringBean(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
