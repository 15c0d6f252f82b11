/*
 * Process-wide singleton that builds the map for the current device and passes the listener to it.
 * BaseMap writes isDisconnect here so other code can read the connection state.
 */
package com.lib.common.map

import com.lib.common.map.interfaces.IDeviceMap
import com.lib.common.map.interfaces.IMap
import com.lib.common.map.interfaces.MapDataListener
import com.lib.common.product.device.DeviceManager

class DeviceMapManager private constructor() : IMap {
    private var mIDeviceMap: IDeviceMap? = null

    private var mapDataListener: MapDataListener? = null

    var isDisconnect: Boolean = false

    fun getDeviceMap(listener: MapDataListener) {
        mapDataListener = listener
        val deviceBean = DeviceManager.getInstance().deviceBean
        mIDeviceMap = DeviceMapFactory.createDeviceMap(deviceBean)
        // If the factory returns null, no connection is attempted and the listener is never
        // called.
        mIDeviceMap?.getDeviceMap(mapDataListener!!)
    }

    override fun close() {
        mIDeviceMap?.close()
        mapDataListener = null
    }

    object DeviceMapHelper {
        /**
         * The holder object creates the instance on its first access through getInstance.
         */
        val deviceMapManager = DeviceMapManager()
    }

    companion object {
        @JvmStatic
        fun getInstance(): DeviceMapManager {
            return DeviceMapHelper.deviceMapManager
        }
    }
}
