package com.hd.poolmr.bean;

/**
 * Volume level reported by the robot; the treadmill reuses it for its session time.
 */
public class VolumeBean {
    private int volume;

    public VolumeBean(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
