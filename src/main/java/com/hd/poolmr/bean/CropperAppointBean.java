/*
 * Wraps one string value that the constructor sets and that stays publicly writable.
 */
package com.hd.poolmr.bean;

public class CropperAppointBean {
    public String value;

    public CropperAppointBean(String value) {
        this.value = value;
    }
}
