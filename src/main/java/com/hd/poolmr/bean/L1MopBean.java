/*
 * Holds one boolean mop flag that the constructor sets and that setMop can change later.
 */
package com.hd.poolmr.bean;

public class L1MopBean {
    private boolean isMop;

    public L1MopBean(boolean isMop) {
        this.isMop = isMop;
    }

    public boolean isMop() {
        return isMop;
    }

    public void setMop(boolean mop) {
        isMop = mop;
    }
}
