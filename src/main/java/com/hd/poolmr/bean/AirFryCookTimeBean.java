/*
 * Wraps one int cooking time in a public, writable field.
 */
package com.hd.poolmr.bean;

public class AirFryCookTimeBean {

    public int cookTime;

    public AirFryCookTimeBean(int cookTime) {
        this.cookTime = cookTime;
    }
}
