/*
 * Wraps one int current temperature in a public, writable field.
 */
package com.hd.poolmr.bean;

public class AirFryCurTempBean {

    public int curTemp;

    public AirFryCurTempBean(int curTemp) {
        this.curTemp = curTemp;
    }
}
