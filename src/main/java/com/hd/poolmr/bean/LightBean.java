package com.hd.poolmr.bean;

/**
 * Air purifier light level: "off", "low" or "high".
 */
public class LightBean {
    private String light;

    public LightBean(String light) {
        this.light = light;
    }

    public String getLight() {
        return light;
    }
}
