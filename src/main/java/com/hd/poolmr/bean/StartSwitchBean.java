/*
 * Immutable holder for one string value, fixed at construction.
 */
package com.hd.poolmr.bean;

public class StartSwitchBean {
    private String value;

    public StartSwitchBean(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
