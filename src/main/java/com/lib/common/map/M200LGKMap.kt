/*
 * Fetches a device's map through a cloud-stored file and a live byte-data channel, and hands
 * decoded map and path data to a MapDataListener. getDeviceMap stores the listener and then starts
 * a coroutine on the main dispatcher. That coroutine awaits the cloud config bucket; if the bucket
 * is non-empty, a child coroutine looks up the current path record and downloads the map file by
 * bucket and mapPath, while the live channel is opened in parallel. suspendCoroutine wraps each
 * callback-based SDK call, so errors and thrown exceptions become null results. close stops both
 * channels, destroys the SDK instance and clears the device and listener, so later callbacks
 * deliver nothing.
 */
package com.lib.common.map

import android.text.TextUtils
import com.lib.common.map.interfaces.IDeviceMap
import com.lib.common.map.interfaces.MapDataListener
import com.lib.common.map.util.MapDataUtil
import com.lib.common.util.LogUtil
import com.calverex.smart.android.sweeper.IThingByteDataListener
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback
import com.calverex.smart.android.sweeper.IThingSweeper
import com.calverex.smart.android.sweeper.IThingSweeperByteDataListener
import com.calverex.smart.android.sweeper.bean.SweeperByteData
import com.calverex.smart.android.sweeper.bean.SweeperPathBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class M200LGKMap(deviceBean: DeviceBean) : IDeviceMap {


    companion object {
        @JvmStatic
        val TAG = "M200LGKMap"
    }

    private var mMapDataListener: MapDataListener? = null

    private var mDeviceBean: DeviceBean? = deviceBean

    /**
     * Obtained once at construction and used for every request, while close calls the SDK getter
     * directly each time.
     */
    private var mIThingSweeper: IThingSweeper? = ThingHomeSdk.getSweeperInstance()

    override fun getDeviceMap(listener:MapDataListener) {
        mMapDataListener = listener
        initCloudConfig()
    }

    override fun close(){
        ThingHomeSdk.getSweeperInstance().stopConnectSweeperDataChannel()
        ThingHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel()
        ThingHomeSdk.getSweeperInstance().onDestroy()
        mDeviceBean = null
        mMapDataListener = null
    }

    private fun initCloudConfig() {
        LogUtil.i(TAG, "initCloudConfig")
        // Each call makes a new scope that is never cancelled, so results that arrive after close
        // are dropped only because the listener is then null.
        CoroutineScope(Dispatchers.Main).launch {
            val bucket = initCloudConfig(mDeviceBean!!.devId)
            // A null or empty bucket, from a config error or an exception, ends everything here,
            // including opening the live channel.
            if (TextUtils.isEmpty(bucket)) {
                return@launch
            }
            // The child launch is only dispatched, so the parent reaches
            // startConnectSweeperByteDataChannel first without waiting for the path lookup and
            // download.
            launch {
                // If close has cleared the device bean in the meantime, this child exits without a
                // lookup.
                val path = getSweeperCurrentPath(mDeviceBean?.devId ?: return@launch)
                val mapPath = path?.mapPath
                if (TextUtils.isEmpty(mapPath)) {
                    return@launch
                }
                // Both are known non-empty here, the bucket from the outer check and mapPath from
                // the one just above.
                getSweeperByteData(bucket!!, mapPath!!)
            }
            startConnectSweeperByteDataChannel()
        }
    }

    /**
     * Resumes with the bucket on success and with null on a config error or an exception thrown by
     * the call, and the caller treats null and empty alike.
     */
    private suspend fun initCloudConfig(devId: String): String? =
        suspendCoroutine { continuation ->
            try {
                mIThingSweeper?.let {
                    it.initCloudConfig(devId, object : IThingCloudConfigCallback {
                        override fun onConfigSuccess(bucket: String?) {
                            LogUtil.i(TAG, "initCloudConfig bucket $bucket")
                            continuation.resume(bucket)
                        }

                        override fun onConfigError(errorCode: String?, errorMessage: String?) {
                            LogUtil.e(TAG, "initCloudConfig Error  :  $errorMessage")
                            continuation.resume(null)
                        }

                    })
                }
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }

    /**
     * Uses the same wrapping as the bucket lookup: success resumes with the SDK's record, which
     * may itself be null, and errors or exceptions resume with null.
     */
    private suspend fun getSweeperCurrentPath(devId: String): SweeperPathBean? = suspendCoroutine { continuation ->
        try {
            mIThingSweeper?.let {
                it.getSweeperCurrentPath(
                    devId,
                    object : IThingResultCallback<SweeperPathBean?> {
                        override fun onSuccess(result: SweeperPathBean?) {
                            LogUtil.i(TAG, "getSweeperCurrentPath mapPath ${result?.mapPath}")
                            LogUtil.i(TAG, "getSweeperCurrentPath routePath ${result?.routePath}")
                            continuation.resume(result)
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            LogUtil.e(TAG, "getSweeperCurrentPath Error  :  $errorMessage")
                            continuation.resume(null)
                        }

                    })
            }
        } catch (e: Exception) {
            continuation.resume(null)
        }

    }


    private fun getSweeperByteData(bucket: String, mapPath: String) {
        LogUtil.i(TAG, "getSweeperByteData ")
        mIThingSweeper?.getSweeperByteData(bucket, mapPath, object : IThingByteDataListener {
            override fun onSweeperByteData(data: ByteArray) {
                // Bytes that MapDataUtil cannot turn into a map bean are dropped without notifying
                // the listener.
                val mapDataBean = MapDataUtil.mapDataProcess(data) ?: return
                mMapDataListener?.OnMapData(mapDataBean)
            }
            override fun onFailure(code: Int, msg: String) {
                //handle failure
                LogUtil.e(TAG, "getSweeperByteData Error  :  $msg")
            }
        })
    }


    private fun startConnectSweeperByteDataChannel() {
        LogUtil.i(TAG, "startConnectSweeperByteDataChannel ")
        mIThingSweeper?.startConnectSweeperByteDataChannel(object : IThingSweeperByteDataListener {
            override fun onSweeperByteData(byteData: SweeperByteData?) {
                // Type 0 carries map bytes and type 1 path bytes, while a null byteData gives a
                // null type and falls to the empty else branch with other types.
                val type = byteData?.type
                LogUtil.i(TAG, "onSweeperByteData type $type")
                when (type) {
                    0 -> {
                        val mapDataBean = MapDataUtil.mapDataProcess(byteData!!.data) ?: return
                        mMapDataListener?.OnMapData(mapDataBean)
                    }
                    1 -> {
                        // Unlike the map branch, the path result goes to the listener without a
                        // null check.
                        val pathDataBean = MapDataUtil.pathDataProcess(byteData!!.data)
                        mMapDataListener?.OnPathData(pathDataBean)
                    }
                    else -> {}
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                LogUtil.e(TAG, "startConnectSweeperByteDataChannel Error  :  $errorMsg")
            }
        })
    }

}
