/*
 * Wraps one boolean isOpen flag in a public, writable field.
 */
package com.hd.poolmr.bean;

public class AirFrySwitchBean {
    public boolean isOpen;

    public AirFrySwitchBean(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
