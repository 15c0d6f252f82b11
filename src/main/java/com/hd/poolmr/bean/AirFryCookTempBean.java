/*
 * Wraps one int cooking temperature in a public, writable field.
 */
package com.hd.poolmr.bean;

public class AirFryCookTempBean {

    public int cookTemp;

    public AirFryCookTempBean(int cookTemp) {
        this.cookTemp = cookTemp;
    }
}
