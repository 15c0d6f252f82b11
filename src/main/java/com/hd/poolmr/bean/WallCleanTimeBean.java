package com.hd.poolmr.bean;

/**
 * Wall cleaning time setting of the pool robot.
 */
public class WallCleanTimeBean {
    public int value;

    public WallCleanTimeBean(int value) {
        this.value = value;
    }
}
