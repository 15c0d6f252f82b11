/*
 * Turns BaseMap's P2P packets into map and path results for one product family. getDeviceMap
 * stores the listener and starts the connection, registering this object as the data callback.
 * receiveData hex-decodes each packet, parses type 0 as a map and type 1 as a cleaning path, and
 * delivers the result to the listener on the main thread. Other types are ignored. close releases
 * the connection through destroy.
 */
package com.lib.common.map

import android.text.TextUtils
import com.lib.common.map.interfaces.IDeviceMap
import com.lib.common.map.interfaces.IP2PDataCallback
import com.lib.common.map.interfaces.MapDataListener
import com.lib.common.map.util.MapDataUtil
import com.lib.common.util.DataConvertor
import com.lib.common.util.LogUtil
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class M200LEVMap(deviceBean: DeviceBean) : BaseMap(deviceBean), IDeviceMap, IP2PDataCallback {

    private var mMapData: String? = null

    private var mMapDataListener: MapDataListener?=null

    override fun getDeviceMap(listener: MapDataListener) {
        mMapDataListener = listener

        connectP2P(this)
    }

    override fun receiveData(type: Int, sweeperP2PBean: SweeperP2PBean) {
        LogUtil.i(TAG, "receiveData type $type")
        // The decoded bytes go to the parsers, while the raw hex string is kept for the duplicate
        // check.
        val data = DataConvertor.hexStrToByteArray(sweeperP2PBean.data)
        val data2 = sweeperP2PBean.data
        when (type) {
            0 -> {
                //地图数据，内容未变化时不重复处理
                if (TextUtils.equals(mMapData, data2)) {
                    return
                }
                // The string is stored before parsing, so a packet that fails to parse is not
                // retried when it arrives again unchanged.
                mMapData = data2
                val mapData = MapDataUtil.mapDataProcess(data)
                if (mapData == null) {
                    return
                }

                CoroutineScope(Dispatchers.Main).launch {
                    mMapDataListener?.OnMapData(mapData)
                }
            }
            1 -> {
                //清扫路径数据
                val path = MapDataUtil.pathDataProcess(data)

                CoroutineScope(Dispatchers.Main).launch {
                    mMapDataListener?.OnPathData(path)
                }
            }
        }
    }

    override fun close() {
        // destroy clears BaseMap's data callback, so later packets no longer reach receiveData.
        destroy()
    }

    companion object {
        private const val TAG = "M200LEVMap"
        @JvmStatic
        fun getTAG(): String {
            return TAG
        }
    }
}
