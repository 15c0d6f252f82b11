/*
 * Wraps one mode string that the constructor fixes and that only a getter exposes.
 */
package com.hd.poolmr.bean;

public class FindChargeModeBean {
    String mode;

    public FindChargeModeBean(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

}
