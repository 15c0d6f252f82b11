// Stand-in for the IoT platform SDK (not served by any registry): one result of Matter discovery (the plain stand-in's discovery finds none).
package com.calverex.smart.sdk.bean;

public class DiscoveryResult {
    public enum DiscoveryType {
        MDNS,
        BLE,
        SOFT_AP
    }

    public DiscoveryType discoveryType;
    public boolean thingActive;
    public boolean isThingMatter;
    public boolean isBLEGateway;
    public BleResult bleResult;
    public MdnsResult mdnsResult;

    public DiscoveryResult() {
    }

    public static class BleResult {
        public Object establishResult;

        public BleResult() {
        }
    }

    public static class MdnsResult {
        public MatterDiscoveryInfo.UuidInfo uuidInfo;

        public MdnsResult() {
        }
    }
}
