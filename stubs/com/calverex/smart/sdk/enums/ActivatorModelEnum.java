// Stand-in for the IoT platform SDK (not served by any registry): the Wi-Fi pairing modes.
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum {
    THING_EZ,
    THING_AP
}
