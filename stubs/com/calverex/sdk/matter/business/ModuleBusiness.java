// Stand-in for the IoT platform SDK (not served by any registry): the device list the Matter module sees: the devices of the local cloud's signed-in account.
package com.calverex.sdk.matter.business;

import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.List;

public final class ModuleBusiness {
    public static final ModuleBusiness INSTANCE = new ModuleBusiness();

    private ModuleBusiness() {
    }

    public DeviceBean getDeviceBean(String devId) {
        return LocalCloud.isInitialized() ? LocalCloud.get().deviceBean(devId) : null;
    }

    public List<DeviceBean> getDeviceBeanList() {
        return LocalCloud.isInitialized() ? LocalCloud.get().deviceBeans() : null;
    }
}
