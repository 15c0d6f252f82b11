// Stand-in for the IoT platform SDK (not served by any registry): a device found by a Bluetooth scan.
// configType "config_type_single" means Bluetooth-only pairing, "config_type_wifi" Wi-Fi + Bluetooth.
package com.calverex.smart.android.ble.api;

public class ScanDeviceBean {
    public static final String CONFIG_TYPE_SINGLE = "config_type_single";
    public static final String CONFIG_TYPE_WIFI = "config_type_wifi";

    private String id;
    private String name;
    private String productId;
    private String uuid;
    private String address;
    private String mac;
    private int deviceType;
    private String configType;
    private int flag;

    public ScanDeviceBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
