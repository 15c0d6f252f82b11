// Stand-in for the IoT platform SDK (not served by any registry): what a timer belongs to.
package com.calverex.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE,
    GROUP
}
