/*
 * Wraps one boolean cooking flag in a public, writable field.
 */
package com.hd.poolmr.bean;

public class AirFryCookBean {

    public boolean cookFlag;

    public AirFryCookBean(boolean cookFlag) {
        this.cookFlag = cookFlag;
    }
}
