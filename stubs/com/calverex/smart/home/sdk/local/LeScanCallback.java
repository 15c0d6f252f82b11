// Stand-in for the IoT platform SDK (not served by any registry): told once per device a Bluetooth scan finds.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public interface LeScanCallback {
    void onLeScan(ScanDeviceBean bean);
}
