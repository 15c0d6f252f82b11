/*
 * Holds one private boolean flag set at construction, with no setter.
 */
package com.hd.poolmr.bean;

public class BatteryLockBean {
    private boolean isOpen;

    public BatteryLockBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
