// Stand-in for the IoT platform SDK (not served by any registry): the device plugin (firmware upgrades).
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingOTAService;

public interface IThingDevicePlugin {
    IThingOTAService newOTAServiceInstance(String devId);
}
