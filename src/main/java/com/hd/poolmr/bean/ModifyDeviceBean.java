package com.hd.poolmr.bean;

/**
 * Posted after a device was renamed, so open device screens can show the new name.
 */
public class ModifyDeviceBean {
    private String name;

    public ModifyDeviceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
