package com.hd.poolmr.bean;

/**
 * Whether clean-twice is switched on.
 */
public class TwiceCleanBean {
    private boolean isOpen;

    public TwiceCleanBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
