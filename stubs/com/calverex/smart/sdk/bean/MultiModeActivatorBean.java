// Stand-in for the IoT platform SDK (not served by any registry): what Wi-Fi + Bluetooth pairing sends.
package com.calverex.smart.sdk.bean;

public class MultiModeActivatorBean {
    public int deviceType;
    public String uuid;
    public String address;
    public String mac;
    public String ssid;
    public String pwd;
    public String token;
    public long homeId;
    public long timeout;

    public MultiModeActivatorBean() {
    }
}
