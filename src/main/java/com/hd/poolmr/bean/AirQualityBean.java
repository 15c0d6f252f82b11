package com.hd.poolmr.bean;

/**
 * Air purifier quality level as reported by the device, one of "great", "good", "mild",
 * "medium" or "severe".
 */
public class AirQualityBean {
    private String quality;

    public AirQualityBean(String quality) {
        this.quality = quality;
    }

    public String getQuality() {
        return quality;
    }
}
