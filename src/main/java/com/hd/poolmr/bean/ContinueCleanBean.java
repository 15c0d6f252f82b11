package com.hd.poolmr.bean;

/**
 * Whether resume-after-charging (breakpoint cleaning) is switched on.
 */
public class ContinueCleanBean {
    private boolean isOpen;

    public ContinueCleanBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
