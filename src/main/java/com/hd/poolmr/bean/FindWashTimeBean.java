package com.hd.poolmr.bean;

/**
 * Mop washing interval reported by the base station.
 */
public class FindWashTimeBean {
    private int time;

    public FindWashTimeBean(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
