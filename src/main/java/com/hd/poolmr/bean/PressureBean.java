/*
 * Immutable holder for one integer pressure value, set at construction.
 */
package com.hd.poolmr.bean;

public class PressureBean {
    private int pressure;

    public PressureBean(int pressure) {
        this.pressure = pressure;
    }

    public int getPressure() {
        return pressure;
    }
}
