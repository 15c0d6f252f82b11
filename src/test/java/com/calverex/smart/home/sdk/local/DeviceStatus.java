package com.calverex.smart.home.sdk.local;

/**
 * The device side of a connection for the tests: a device dropping off the network (or its
 * Bluetooth link) is told to the device's listeners as the cloud tells any status change.
 */
public final class DeviceStatus {
    private DeviceStatus() {
    }

    public static void goOffline(String devId) {
        LocalCloud.get().fireStatus(devId, false);
    }
}
