/*
 * Immutable carrier for whether a mop is installed, fixed when constructed.
 */
package com.hd.poolmr.bean;

public class MopInstalledBean {
    private boolean isInstalled;

    public MopInstalledBean(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }

    public boolean isInstalled() {
        return isInstalled;
    }
}
