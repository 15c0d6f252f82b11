// Stand-in for the IoT platform SDK (not served by any registry): the kinds of Matter device.
package com.calverex.smart.sdk.enums;

public enum MatterDeviceTypeEnum {
    WIFI,
    THREAD,
    ETHERNET,
    UNKNOWN
}
