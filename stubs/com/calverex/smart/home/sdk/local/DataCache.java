// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getDataInstance(), the
// cache of the signed-in account's devices. The beans it returns are the live ones.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DataCache {
    private final LocalCloud cloud;

    DataCache(LocalCloud cloud) {
        this.cloud = cloud;
    }

    /** The live bean of a device the signed-in account owns or was shared, or null. */
    public DeviceBean getDeviceBean(String devId) {
        return cloud.deviceBean(devId);
    }

    /** Every device the signed-in account owns or was shared. */
    public List<DeviceBean> getDeviceList() {
        return cloud.deviceBeans();
    }
}
