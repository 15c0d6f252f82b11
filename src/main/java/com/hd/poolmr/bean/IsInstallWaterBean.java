/*
 * Holds one boolean install flag. Following boolean bean naming, the getter is isInstallWater and
 * the setter is setInstallWater.
 */
package com.hd.poolmr.bean;

public class IsInstallWaterBean {
    private boolean isInstallWater;
    public IsInstallWaterBean(boolean isInstallWater){
        this.isInstallWater = isInstallWater;
    }

    public boolean isInstallWater() {
        return isInstallWater;
    }

    public void setInstallWater(boolean installWater) {
        isInstallWater = installWater;
    }
}
