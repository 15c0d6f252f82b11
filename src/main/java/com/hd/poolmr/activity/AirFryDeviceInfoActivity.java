package com.hd.poolmr.activity;

/**
 * 空气炸锅/干衣机设备信息
 * <p>
 * Device settings of an air fryer or a dryer, opened from "more" with the extras devId, pid,
 * isShare and devName: the rows of NormalInfoActivity (name, share, firmware, IP address, restore
 * and delete), which reads the same extras.
 */
public class AirFryDeviceInfoActivity extends NormalInfoActivity {
}
