/*
 * Carries one on/off value, set once by the constructor and never changed afterwards.
 */
package com.hd.poolmr.bean;

/**
 * Whether do-not-disturb is switched on.
 */
public class DisturbSwitchBean {
    private boolean isOpen;

    public DisturbSwitchBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean getIsOpen() {
        return isOpen;
    }
}
