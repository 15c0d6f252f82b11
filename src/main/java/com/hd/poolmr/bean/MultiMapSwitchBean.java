/*
 * Mutable holder for a multi-map switch state, set in the constructor and changeable later through
 * setSwitch.
 */
package com.hd.poolmr.bean;

public class MultiMapSwitchBean {
    private boolean isSwitch;

    public MultiMapSwitchBean(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }
}
