/*
 * Wraps one int electricity value that is fixed at construction, exposed by a getter with no
 * setter.
 */
package com.hd.poolmr.bean;

public class ElectricityBean {
    private int electricity;

    public ElectricityBean(int electricity) {
        this.electricity = electricity;
    }

    public int getElectricity() {
        return electricity;
    }
}
