/*
 * Holds the install state as a string, not a boolean, so callers compare its text. The getter and
 * setter add no checks.
 */
package com.hd.poolmr.bean;

public class G4WaterIsInstallBean {
    private String isInstall;

    public G4WaterIsInstallBean(String isInstall){
        this.isInstall = isInstall;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }
}
