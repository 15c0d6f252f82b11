/*
 * Declares how a caller requests a device map through a MapDataListener and closes it.
 */
package com.lib.common.map.interfaces

interface IDeviceMap {
    /**
     * 获取设备地图
     */
    fun getDeviceMap(listener: MapDataListener)

    /**
     * 关闭地图
     */
    fun close()
}
