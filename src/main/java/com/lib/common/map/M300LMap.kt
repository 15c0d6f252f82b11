/*
 * Gets a device map over a peer-to-peer link handled by BaseMap. getDeviceMap stores the listener
 * and passes this object to connectP2P, and receiveData then turns each hex payload into bytes and
 * hands the decoded map or path bean to the listener on the main dispatcher. close clears the
 * listener before calling destroy, so data that arrives afterwards is dropped.
 */
package com.lib.common.map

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

class M300LMap(deviceBean: DeviceBean):BaseMap(deviceBean),IDeviceMap, IP2PDataCallback {


    companion object {
        @JvmStatic
        private val TAG = "M300LMap"
    }


    private var mMapDataListener: MapDataListener? = null

    /**
     * Holds the constructor argument and is assigned in the init block at the end of the class.
     */
    private var mDeviceBean:DeviceBean


    override fun getDeviceMap(listener: MapDataListener) {
        mMapDataListener = listener
        connectP2P(this)
    }

    override fun close(){
        mMapDataListener = null
        destroy()
    }

    /**
     * type 0 地图 1 路径
     */
    override fun receiveData(type:Int, sweeperP2PBean:SweeperP2PBean) {
        LogUtil.i(TAG,"receiveData type $type")
        // The payload arrives as a hex string, so it is converted to bytes before either decoder
        // runs.
        val data = DataConvertor.hexStrToByteArray(sweeperP2PBean.data)
        if (type == 0){
            //地图
            val mapDataBean = MapDataUtil.mapDataProcess(data) ?: return
            // The listener is read inside the launched block, so a close between decoding and
            // dispatch drops the result.
            CoroutineScope(Dispatchers.Main).launch {
                mMapDataListener?.OnMapData(mapDataBean)
            }
        }else if (type == 1){
            //路径
            val pathDataBean=MapDataUtil.pathDataProcess(data)?:return
            CoroutineScope(Dispatchers.Main).launch {
                mMapDataListener?.OnPathData(pathDataBean)
            }
        }
    }


    init {
        mDeviceBean = deviceBean
    }
}
