// Stand-in for the IoT platform SDK (not served by any registry): what a Bluetooth scan looks for.
package com.calverex.smart.android.ble.api;

public enum ScanType {
    SINGLE,
    MESH
}
