package com.hd.poolmr.bean;

/**
 * Air purifier mode as the device names it (for example "sleep" or "auto").
 */
public class ModeBean {
    private String mode;

    public ModeBean(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
