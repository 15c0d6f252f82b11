package com.hd.poolmr.bean;

/**
 * Base station control value echoed by the device.
 */
public class BaseStationControlBean {
    private int control;

    public BaseStationControlBean(int control) {
        this.control = control;
    }

    public int getControl() {
        return control;
    }
}
