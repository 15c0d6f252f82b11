package com.hd.poolmr.bean;

/**
 * Water (mop) level as the device names it.
 */
public class WaterStatusBean {
    private String waterStatus;

    public WaterStatusBean(String waterStatus) {
        this.waterStatus = waterStatus;
    }

    public String getWaterStatus() {
        return waterStatus;
    }
}
