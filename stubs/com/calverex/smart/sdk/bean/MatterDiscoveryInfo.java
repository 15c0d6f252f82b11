// Stand-in for the IoT platform SDK (not served by any registry): what Matter discovery reports about a device.
package com.calverex.smart.sdk.bean;

public class MatterDiscoveryInfo {
    public boolean thingActive;
    public UuidInfo uuidInfo;

    public MatterDiscoveryInfo() {
    }

    public static class UuidInfo {
        public String uuid;
        public boolean nodeIdReuseFlag;

        public UuidInfo() {
        }
    }
}
