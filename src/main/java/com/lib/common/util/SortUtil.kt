/*
 * Returns a new list of devices ordered by time, with the largest first.
 */
package com.lib.common.util

import com.calverex.smart.sdk.bean.DeviceBean

class SortUtil {
    companion object {
        @JvmStatic
        fun sortDevice(deviceList: List<DeviceBean>): List<DeviceBean> {
            return deviceList.sortedByDescending { it.time }
        }
    }
}
