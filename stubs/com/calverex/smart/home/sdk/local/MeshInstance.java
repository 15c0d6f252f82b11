// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getMeshInstance(),
// firmware info of Bluetooth devices.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;

import java.util.ArrayList;

public class MeshInstance {
    private final LocalCloud cloud;

    MeshInstance(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public void requestUpgradeInfo(String devId, IRequestUpgradeInfoCallback callback) {
        try {
            ArrayList<BLEUpgradeBean> list = new ArrayList<>(Firmware.bleInfo(cloud, devId));
            cloud.post(() -> callback.onSuccess(list));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
