/*
 * Wraps one model String in a public field, stored as given.
 */
package com.hd.poolmr.bean;

public class AirFryModelBean {
    public String model;

    public AirFryModelBean(String model) {
        this.model = model;
    }
}
