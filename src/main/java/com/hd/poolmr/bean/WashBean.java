package com.hd.poolmr.bean;

/**
 * Whether the base station is washing the mop.
 */
public class WashBean {
    private boolean wash;

    public WashBean(boolean wash) {
        this.wash = wash;
    }

    public boolean isWash() {
        return wash;
    }
}
