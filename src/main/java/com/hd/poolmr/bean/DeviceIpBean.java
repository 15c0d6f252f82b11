/*
 * Holds eight text fields of device network and version info, each with a plain getter and setter
 * and no validation. Any field that was never set reads as null.
 */
package com.hd.poolmr.bean;

public class DeviceIpBean {
    private String WiFi_Name;//WiFi名字
    /**
     * Signal strength is kept as text, so callers must parse it before comparing it as a number.
     */
    private String RSSI;//信号
    private String IP;//IP
    private String Mac;//Mac地址
    private String MCU_Version;//MCU固件版本
    private String Firmware_Version;//主程序固件版本
    private String Device_SN;//SN号
    private String Module_UUID;//UUID

    public String getWiFi_Name() {
        return WiFi_Name;
    }

    public void setWiFi_Name(String WiFi_Name) {
        this.WiFi_Name = WiFi_Name;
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

    /**
     * The parameter names differ in case from the capitalised field, so the assignment without
     * this still reaches the field. The setters below use the same pattern.
     */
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
