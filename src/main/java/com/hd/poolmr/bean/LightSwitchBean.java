/*
 * Immutable carrier for one on/off light state, set once in the constructor.
 */
package com.hd.poolmr.bean;

public class LightSwitchBean {
    private boolean isOpen;

    public LightSwitchBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
