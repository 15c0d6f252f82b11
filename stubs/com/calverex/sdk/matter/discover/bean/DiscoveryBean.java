// Stand-in for the IoT platform SDK (not served by any registry): a Matter device found by discovery (the plain stand-in's discovery finds none).
package com.calverex.sdk.matter.discover.bean;

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public class DiscoveryBean {
    private boolean thingMatter;
    private MatterDeviceTypeEnum deviceType = MatterDeviceTypeEnum.UNKNOWN;

    public DiscoveryBean() {
    }

    public boolean isThingMatter() {
        return thingMatter;
    }

    public void setThingMatter(boolean thingMatter) {
        this.thingMatter = thingMatter;
    }

    public MatterDeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(MatterDeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }
}
