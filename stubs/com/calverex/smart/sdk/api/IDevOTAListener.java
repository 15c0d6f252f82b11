// Stand-in for the IoT platform SDK (not served by any registry): status of a firmware upgrade run by IThingOTAService.
package com.calverex.smart.sdk.api;

import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;

public interface IDevOTAListener {
    void firmwareUpgradeStatus(ThingDevUpgradeStatusBean bean);
}
