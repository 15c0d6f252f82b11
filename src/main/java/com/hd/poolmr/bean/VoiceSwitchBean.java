package com.hd.poolmr.bean;

/**
 * Air purifier key sound switch.
 */
public class VoiceSwitchBean {
    private boolean isOpen;

    public VoiceSwitchBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
