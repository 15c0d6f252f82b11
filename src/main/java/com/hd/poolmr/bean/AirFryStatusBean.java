/*
 * Wraps one status String in a public field, stored as given.
 */
package com.hd.poolmr.bean;

public class AirFryStatusBean {

    public String status;

    public AirFryStatusBean(String status) {
        this.status = status;
    }
}
