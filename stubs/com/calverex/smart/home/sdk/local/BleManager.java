// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getBleManager(), the
// Bluetooth link to paired Bluetooth devices. A device of the account is reachable when connected
// (connectBleDevice reports onStatusChanged(devId, true) after 1 s).
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes no radio link, unlike the platform SDK, which talks to the device over Bluetooth.
 * connectBleDevice only marks a visible device connected after a fixed 1 s and reports it online.
 * startBleOta never reads the firmware file; after its checks it only reports timed progress steps
 * through Firmware.run.
 */
public class BleManager {
    private final LocalCloud cloud;
    private final Set<String> connected = Collections.synchronizedSet(new HashSet<>());

    BleManager(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public boolean isBleLocalOnline(String devId) {
        return connected.contains(devId) && cloud.visibleDevice(devId) != null;
    }

    public void connectBleDevice(List<BleConnectBuilder> builders) {
        if (builders == null) {
            return;
        }
        for (BleConnectBuilder b : builders) {
            final String devId = b.getDevId();
            if (cloud.visibleDevice(devId) == null) {
                continue;
            }
            cloud.postDelayed(() -> {
                if (cloud.visibleDevice(devId) != null) {
                    connected.add(devId);
                    cloud.fireStatus(devId, true);
                }
            }, 1000);
        }
    }

    /** Upgrades the device with uuid from the firmware file at binPackagePath. */
    public void startBleOta(String uuid, int type, String version, String binPackagePath, OnBleUpgradeListener listener) {
        String devId = null;
        for (DeviceBean b : cloud.deviceBeans()) {
            if (uuid != null && uuid.equals(b.getUuid())) {
                devId = b.devId;
            }
        }
        if (devId == null) {
            cloud.post(() -> listener.onFail(LocalCloud.ERR_NO_DEVICE, "No device with this Bluetooth id"));
            return;
        }
        if (binPackagePath == null || !new File(binPackagePath).isFile()) {
            cloud.post(() -> listener.onFail("FILE_NOT_FOUND", "The firmware package is missing"));
            return;
        }
        if (version == null) {
            cloud.post(() -> listener.onFail(LocalCloud.ERR_PARAM, "No firmware version given"));
            return;
        }
        Firmware.run(cloud, devId, Collections.singletonList(type), version, new Firmware.Sink() {
            @Override
            public void progress(int t, int percent) {
                listener.onUpgrade(percent);
            }

            @Override
            public void done(int t) {
                listener.onSuccess();
            }
        });
    }
}
