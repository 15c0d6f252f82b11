/*
 * Keeps one P2P session with a sweeper device for map data. Building the object fetches the P2P
 * instance. connectP2P starts a connection, and on success it posts a map-data request event and
 * starts observing. Each packet it receives goes to the registered IP2PDataCallback. A failed
 * connect goes to resetConnect, which retries the same instance up to three times, two seconds
 * apart, before closeAndConnect rebuilds the instance, at most ten times per connectP2P call. The
 * isDisconnect flag, copied into DeviceMapManager, is cleared only when data arrives. All delayed
 * steps run on one Handler, which destroy empties.
 */
package com.lib.common.map

import android.os.Handler
import android.os.Message
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.map.interfaces.IP2PDataCallback
import com.lib.common.util.LogUtil
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk
import com.calverex.smart.optimus.sweeper.api.IThingSweeperP2P
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback
import com.calverex.smart.sweepe.p2p.manager.DownloadType

open class BaseMap(deviceBean: DeviceBean) {
    private var tuyaSweeperP2P: IThingSweeperP2P? = null

    /**
     * Counts quick retries on the current instance. initP2P, connectP2P and a successful connect
     * reset it to 0.
     */
    private var connectP2PNum = 0
    /**
     * Counts teardown-and-rebuild cycles. Only connectP2P resets it, so the cap of 10 applies to
     * each connectP2P call.
     */
    private var closeConnectNum = 0

    private var iTuyaSweeperKitSdk: IThingSweeperKitSdk? = null

    private var myHandler: MyHandler? = null

    private var mDeviceBean: DeviceBean? = null
    private var p2pDataCallback: IP2PDataCallback? = null

    /**
     * Stays true until the first data packet arrives. While it is false, connectDeviceByP2P does
     * nothing.
     */
    private var isDisconnect = true

    init {
        isDisconnect = true
        mDeviceBean = deviceBean
        if (mDeviceBean == null) {
            LogUtil.e(TAG, "init mDeviceBean == null")
        }
        myHandler = MyHandler()
        // initP2P reads mDeviceBean with !!, so it must run after mDeviceBean is assigned above.
        initP2P()
    }

    /**
     * Requires mDeviceBean to be set. If the SDK manager is missing, tuyaSweeperP2P stays null and
     * connectDeviceByP2P returns early. The quick-retry counter also resets here.
     */
    private fun initP2P() {
        iTuyaSweeperKitSdk = ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java)
        if (iTuyaSweeperKitSdk == null) {
            LogUtil.e(TAG, "initP2P iTuyaSweeperKitSdk == null")
        }
        tuyaSweeperP2P = iTuyaSweeperKitSdk?.getSweeperP2PInstance(mDeviceBean!!.devId)
        connectP2PNum = 0
    }

    /**
     * If data is already flowing (isDisconnect false), no new connection is made, although the
     * counters are still reset.
     */
    protected fun connectP2P(p2pDataCallback: IP2PDataCallback) {
        this.p2pDataCallback = p2pDataCallback
        connectP2PNum = 0
        closeConnectNum = 0
        connectDeviceByP2P()
    }

    private fun connectDeviceByP2P() {
        LogUtil.i(TAG, "connectDeviceByP2P connectP2PNum $connectP2PNum", true)
        if (!isDisconnect) {
            LogUtil.i(TAG, "connectDeviceByP2P isDisconnect $isDisconnect 已恢复连接，无需重连", true)
            return
        }
        if (tuyaSweeperP2P == null) {
            LogUtil.e(TAG, "connectDeviceByP2P tuyaSweeperP2P == null")
            return
        }
        if (tuyaSweeperP2P != null) {
            try {
                // onFailure feeds the retry chain and onSuccess starts the data request. An
                // exception thrown by the call itself is only logged and never retried.
                tuyaSweeperP2P!!.connectDeviceByP2P(object : SweeperP2PCallback {
                    override fun onFailure(errorCode: Int) {
                        LogUtil.e(TAG, "connectDeviceByP2P onFailure $errorCode")
                        resetConnect()
                    }

                    override fun onSuccess() {
                        LogUtil.i(TAG, "connectDeviceByP2P onSuccess", true)
                        getDataByP2P()
                    }
                })
            } catch (e: Exception) {
                LogUtil.e(TAG, "connectDeviceByP2P err " + e.message)
            }
        }
    }

    /**
     * Trace: failures 1 to 3 each schedule a retry and raise connectP2PNum to 1, 2 and 3. The
     * fourth failure sees 3, which is not below 3, so it falls through to closeAndConnect.
     */
    private fun resetConnect() {
        DeviceMapManager.getInstance().isDisconnect = true
        isDisconnect = true
        // Once 10 rebuilds are used up, failures stop scheduling anything until connectP2P is
        // called again.
        if(closeConnectNum >= CLOSE_CONNECT_NUM_MAX){
            return
        }
        if (connectP2PNum < CONNECT_P2P_NUM_MAX) {
            connectP2PNum += 1
            // Clearing pending work first leaves at most one retry queued.
            myHandler?.removeCallbacksAndMessages(null)
            myHandler?.postDelayed(Runnable { connectDeviceByP2P() }, 2000L)
            return
        }

        closeAndConnect()
    }

    /**
     * A successful connect does not clear isDisconnect. Only an arriving packet does that.
     */
    private fun getDataByP2P() {
        //通知设备主动上报地图数据
        LiveEventBus.get("REQUEST_MAP_DATA", String::class.java).post("")

        startObserverSweeperDataByP2P()
        connectP2PNum = 0
    }

    private fun closeAndConnect() {
        LogUtil.i(TAG, "closeAndConnect closeConnectNum $closeConnectNum", true)
        if(closeConnectNum >= CLOSE_CONNECT_NUM_MAX){
            return
        }
        // Pending retries are dropped before the old instance is closed, so none of them runs
        // against a null instance.
        myHandler?.removeCallbacksAndMessages(null)
        closeConnectNum += 1
        //关闭
        closeP2P()
        // initP2P runs one second before the connect attempt, so the new instance exists and
        // connectP2PNum is back to 0 when connectDeviceByP2P runs.
        myHandler?.postDelayed(Runnable { initP2P() }, 1000L)
        myHandler?.postDelayed(Runnable { connectDeviceByP2P() }, 2000L)
    }

    private fun startObserverSweeperDataByP2P() {
        LogUtil.i(TAG, "startObserverSweeperDataByP2P", true)
        try {
            if (tuyaSweeperP2P != null) {
                tuyaSweeperP2P!!.startObserverSweeperDataByP2P(
                    DownloadType.P2PDownloadTypeStill,
                    object : SweeperP2PCallback {
                        // Failures of the observation are only logged and do not start a
                        // reconnect.
                        override fun onFailure(errorCode: Int) {
                            LogUtil.e(TAG, "SweeperP2PCallback onFailure $errorCode")
                        }

                        override fun onSuccess() {
                            LogUtil.i(TAG, "SweeperP2PCallback onSuccess", true)
                        }
                    }, object : SweeperP2PDataCallback {
                        override fun onFailure(errorCode: Int) {
                            LogUtil.e(TAG, "SweeperP2PDataCallback onFailure $errorCode")
                        }

                        override fun receiveData(type: Int, sweeperP2PBean: SweeperP2PBean?) {
                            LogUtil.i(TAG, "SweeperP2PDataCallback type $type", true)
                            // Any packet, even one with a null bean, marks the link as connected.
                            // A null bean is simply not forwarded.
                            DeviceMapManager.getInstance().isDisconnect = false
                            isDisconnect = false
                            if (sweeperP2PBean == null) {
                                LogUtil.e(
                                    TAG,
                                    "SweeperP2PDataCallback sweeperP2PBean is null"
                                )
                                return
                            }
                            if (p2pDataCallback != null) {
                                p2pDataCallback?.receiveData(type, sweeperP2PBean)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "startObserverSweeperDataByP2P err " + e.message)
        }
    }

    /**
     * Pending runnables are removed before mDeviceBean is cleared, so a queued initP2P cannot hit
     * its !! on null. After this, myHandler is null and later retry posts are skipped.
     */
    protected fun destroy() {
        if (myHandler != null) {
            myHandler?.removeCallbacksAndMessages(null)
            myHandler = null
        }
        p2pDataCallback = null
        mDeviceBean = null
        closeP2P()
    }

    private fun closeP2P() {
        try {
            // The field is cleared before teardown, so repeated calls see null. onDestroyP2P runs
            // on a new thread, off the calling thread.
            if (tuyaSweeperP2P != null) {
                val p2p = tuyaSweeperP2P
                tuyaSweeperP2P = null
                Thread {
                    p2p?.onDestroyP2P()
                }
                    .start()
            }
            // initP2P fetches the manager again, so clearing it here does not block a rebuild.
            iTuyaSweeperKitSdk = null
        } catch (e: Exception) {
            LogUtil.e(TAG, "closeP2P err " + e.message)
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs it, so BaseMap must be built on
     * a thread with a Looper. The handler is used only for postDelayed runnables.
     */
    class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    companion object {
        private const val TAG = "BaseMap"
        @JvmStatic
        fun getTAG(): String {
            return TAG
        }

        private const val CLOSE_CONNECT_NUM_MAX = 10
        private const val CONNECT_P2P_NUM_MAX = 3
    }
}
