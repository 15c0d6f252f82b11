// Stand-in for the IoT platform SDK (not served by any registry): the device plugin that
// PluginManager.service(IThingDevicePlugin.class) returns.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingOTAService;

public class DevicePlugin implements IThingDevicePlugin {
    private final LocalCloud cloud;

    public DevicePlugin(LocalCloud cloud) {
        this.cloud = cloud;
    }

    @Override
    public IThingOTAService newOTAServiceInstance(String devId) {
        return new OtaService(cloud, devId);
    }
}
