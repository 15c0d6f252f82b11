// Stand-in for the IoT platform SDK (not served by any registry): what updateTimerStatus does with the
// timers (OPEN turns them on, CLOSE off, DELETE removes them).
package com.calverex.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN,
    CLOSE,
    DELETE
}
