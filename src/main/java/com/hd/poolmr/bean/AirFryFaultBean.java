/*
 * Wraps one int fault code in a public, writable field.
 */
package com.hd.poolmr.bean;

public class AirFryFaultBean {

    public int fault;

    public AirFryFaultBean(int fault) {
        this.fault = fault;
    }
}
