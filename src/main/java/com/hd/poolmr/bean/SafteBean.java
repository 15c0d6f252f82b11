/*
 * Immutable holder for one integer state, fixed at construction.
 */
package com.hd.poolmr.bean;

public class SafteBean {
    private int state;

    public SafteBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
