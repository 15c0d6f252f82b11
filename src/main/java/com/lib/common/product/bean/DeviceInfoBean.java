/*
 * Holds descriptive text values about a device's network link and hardware: Wi-Fi name, RSSI, IP,
 * MAC, MCU and firmware versions, serial number and module UUID. Every value is a String with a
 * plain getter and setter, and nothing is checked or converted. A getter returns null until its
 * setter has been called.
 */
package com.lib.common.product.bean;

public class DeviceInfoBean {

    private String WiFi_Name;
    private String RSSI;
    private String IP;
    private String Mac;
    private String MCU_Version;
    private String Firmware_Version;
    private String Device_SN;
    private String Module_UUID;

    public String getWiFi_Name() {
        return WiFi_Name;
    }

    /**
     * The parameter differs from the field only in letter case, so the bare assignment still
     * targets the field because Java names are case-sensitive.
     */
    public void setWiFi_Name(String wiFi_Name) {
        WiFi_Name = wiFi_Name;
    }

    public String getRSSI() {
        return RSSI;
    }

    public void setRSSI(String RSSI) {
        this.RSSI = RSSI;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public String getMCU_Version() {
        return MCU_Version;
    }

    public void setMCU_Version(String MCU_Version) {
        this.MCU_Version = MCU_Version;
    }

    public String getFirmware_Version() {
        return Firmware_Version;
    }

    public void setFirmware_Version(String firmware_Version) {
        Firmware_Version = firmware_Version;
    }

    public String getDevice_SN() {
        return Device_SN;
    }

    public void setDevice_SN(String device_SN) {
        Device_SN = device_SN;
    }

    public String getModule_UUID() {
        return Module_UUID;
    }

    public void setModule_UUID(String module_UUID) {
        Module_UUID = module_UUID;
    }

}
