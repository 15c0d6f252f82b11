// Stand-in for the IoT platform SDK (not served by any registry): progress of a Bluetooth firmware upgrade.
package com.calverex.smart.android.ble.api;

public interface OnBleUpgradeListener {
    void onUpgrade(int percent);
    void onSuccess();
    void onFail(String errorCode, String errorMsg);
}
