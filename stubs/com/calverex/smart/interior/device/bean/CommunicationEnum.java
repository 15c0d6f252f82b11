// Stand-in for the IoT platform SDK (not served by any registry): the channels a device is reached on.
package com.calverex.smart.interior.device.bean;

public enum CommunicationEnum {
    LAN,
    MQTT,
    BLE
}
