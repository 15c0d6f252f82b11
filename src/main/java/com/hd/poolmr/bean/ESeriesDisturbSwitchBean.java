/*
 * Wraps one boolean isOpen flag that the constructor sets and that stays publicly writable.
 */
package com.hd.poolmr.bean;

public class ESeriesDisturbSwitchBean {
    public boolean isOpen;

    public ESeriesDisturbSwitchBean(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
