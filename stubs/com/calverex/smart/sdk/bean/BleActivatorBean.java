// Stand-in for the IoT platform SDK (not served by any registry): what Bluetooth-only pairing sends.
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class BleActivatorBean {
    public long homeId;
    public int deviceType;
    public String uuid;
    public String address;
    public String productId;
    public boolean isShare;
    public long timeout;

    public BleActivatorBean() {
    }

    public BleActivatorBean(ScanDeviceBean scanBean) {
        if (scanBean != null) {
            deviceType = scanBean.getDeviceType();
            uuid = scanBean.getUuid();
            address = scanBean.getAddress();
            productId = scanBean.getProductId();
        }
    }
}
