/*
 * Immutable holder for one on/off flag, fixed in the constructor and read through isOpen.
 */
package com.hd.poolmr.bean;

public class SruiseSwitchBean {
    private boolean isOpen;

    public SruiseSwitchBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
