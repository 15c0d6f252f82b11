/*
 * Holds a fan status string and an int type, both exposed by getters only. The one-argument
 * constructor leaves type at zero.
 */
package com.hd.poolmr.bean;

public class FanStatusBean {
    private String fanStatus;
    private int type;

    public FanStatusBean(String fanStatus) {
        this.fanStatus = fanStatus;
    }

    public FanStatusBean(String fanStatus, int type) {
        this.fanStatus = fanStatus;
        this.type = type;
    }

    public String getFanStatus() {
        return fanStatus;
    }

    public int getType() {
        return type;
    }
}
