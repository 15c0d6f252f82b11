// Stand-in for the IoT platform SDK (not served by any registry): state of the devices of a home.
package com.calverex.smart.home.sdk.api;

public interface IThingHomeDeviceStatusListener {
    void onDeviceStatusChanged(String devId, boolean online);
    void onDeviceDpUpdate(String devId, String dpStr);
    void onDeviceInfoUpdate(String devId);
}
