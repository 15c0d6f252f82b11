package com.hd.poolmr.lslaser;

import com.hd.poolmr.activity.DeviceIPActivity;

/**
 * The LAN address, MAC and module versions of an LS robot (extra devId): the same screen as every
 * other device's.
 */
public class LSDeviceIPActivity extends DeviceIPActivity {
}
