package com.hd.poolmr.bean;

/**
 * Do-not-disturb settings frame of the LS laser robot, as the hex text the device reports.
 */
public class DisturbDataBean {
    private String data;

    public DisturbDataBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
