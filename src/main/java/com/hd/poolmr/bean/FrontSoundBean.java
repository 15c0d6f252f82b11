/*
 * Wraps one int value that the constructor sets and that stays publicly writable.
 */
package com.hd.poolmr.bean;

public class FrontSoundBean {
    public int value;

    public FrontSoundBean(int value) {
        this.value = value;
    }
}
