/*
 * Wraps one int remaining time in a public, writable field.
 */
package com.hd.poolmr.bean;

public class AirFryRemainTimeBean {
    public int remainTime;

    public AirFryRemainTimeBean(int remainTime) {
        this.remainTime = remainTime;
    }
}
