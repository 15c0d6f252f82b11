package com.hd.poolmr.bean;

/**
 * Base station fault code; 0 means no fault.
 */
public class BaseStationErrorBean {
    private int code;

    public BaseStationErrorBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
