package com.hd.poolmr.activity.air;

import com.hd.poolmr.activity.NormalInfoActivity;

/**
 * 空气净化器设备信息
 * <p>
 * Device settings of an air purifier, opened from its control screen with the extras devId, pid,
 * isShare, devName and isOnline: the rows of NormalInfoActivity (name, share, firmware, IP
 * address, restore and delete), which reads the same extras.
 */
public class AirDeviceInfoActivity extends NormalInfoActivity {
}
