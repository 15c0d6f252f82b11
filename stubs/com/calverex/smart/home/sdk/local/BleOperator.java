// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getBleOperator(), the
// Bluetooth scan. It reports the devices in pairing mode (VirtualRadio), one every 300 ms, until the
// scan's timeout or stopLeScan.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.ble.api.LeScanSetting;

import java.util.ArrayList;
import java.util.List;

public class BleOperator {
    private final LocalCloud cloud;
    private final List<Runnable> pending = new ArrayList<>();

    BleOperator(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public synchronized void startLeScan(LeScanSetting setting, LeScanCallback callback) {
        stopLeScan();
        long timeout = setting == null || setting.getTimeout() <= 0 ? 60000 : setting.getTimeout();
        long delay = 300;
        for (VirtualRadio.Nearby n : VirtualRadio.all()) {
            if (delay >= timeout) {
                break;
            }
            Runnable r = () -> callback.onLeScan(n.toScanBean());
            pending.add(r);
            cloud.postDelayed(r, delay);
            delay += 300;
        }
    }

    public synchronized void stopLeScan() {
        for (Runnable r : pending) {
            cloud.cancel(r);
        }
        pending.clear();
    }
}
