/*
 * Wraps one int type that the constructor sets and that can be read through the field or the
 * getter.
 */
package com.hd.poolmr.bean;

public class DustCollectionBean {
    public int type;

    public int getType() {
        return type;
    }

    public DustCollectionBean(int type) {
        this.type = type;
    }
}
