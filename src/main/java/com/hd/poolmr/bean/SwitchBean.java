/*
 * Immutable holder of one power flag; nothing changes it after construction.
 */
package com.hd.poolmr.bean;

/**
 * Air purifier power state.
 */
public class SwitchBean {
    private boolean isOpen;

    public SwitchBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
