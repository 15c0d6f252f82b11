/*
 * Wraps one open flag that the constructor fixes and that only a getter exposes.
 */
package com.hd.poolmr.bean;

public class CustomPatternBean {
    private boolean isOpen;

    public CustomPatternBean(boolean isOpen){
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
