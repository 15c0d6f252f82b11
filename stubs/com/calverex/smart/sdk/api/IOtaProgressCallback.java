// Stand-in for the IoT platform SDK (not served by any registry): upgrade progress query.
package com.calverex.smart.sdk.api;

import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;

public interface IOtaProgressCallback {
    void onSuccess(ThingDevUpgradeStatusBean bean);
    void onFailure(String code, String error);
}
