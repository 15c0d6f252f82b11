/*
 * Drives a device firmware update through the OTA SDK object and reports results to the firmware
 * view. getFirmwareInfo wraps the SDK's callback query in a coroutine and hands one merged
 * FirmwareBean to the view. startUpgrade sets the startUpgrade flag, marks DEVICE_UPGRADING in
 * shared preferences, arms a timer and starts the OTA. The listener callbacks forward to the view
 * only while that flag is set, and the first success, failure or timeout clears both the flag and
 * the stored marker. The timer only clears the stored marker; destroy clears it too and releases
 * the timer and the SDK object.
 */
package com.lib.common.ui.mvp.presenter

import com.lib.common.bean.FirmwareBean
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.mvp.presenter.base.BaseFirmwarePresenter
import com.lib.common.ui.mvp.view.IFirmwareView
import com.lib.common.util.LogUtil
import com.lib.common.util.SharedPre
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IGetOtaInfoCallback
import com.calverex.smart.sdk.api.IOtaListener
import com.calverex.smart.sdk.api.IThingOta
import com.calverex.smart.sdk.bean.OTAErrorMessageBean
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirmwarePresenter(iFirmwareView: IFirmwareView) : BaseFirmwarePresenter(iFirmwareView), IOtaListener {
    /**
     * Created on first access, which happens in init, so the device id is read once when the
     * presenter is built.
     */
    private val mIThingOta: IThingOta by lazy { ThingHomeSdk.newOTAInstance(DeviceManager.getInstance().getDeviceId()) }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Set by startUpgrade and cleared by the first terminal callback, so listener events outside a
     * started upgrade, or after one has ended, reach no view.
     */
    private var startUpgrade = false
    /**
     * Tells onProgress whether the first progress event of this upgrade has already re-armed the
     * timer.
     */
    private var startProgress = false

    companion object {
        const val TAG = "FirmwarePresenter"
    }

    init {
        mIThingOta.setOtaListener(this)
    }

    override fun getFirmwareInfo() {
        // Shared devices get no OTA query, and in that case the view receives no callback at all.
        if (DeviceManager.getInstance().isShare()) return

        CoroutineScope(Dispatchers.Main).launch {
            getMIFirmwareView()?.onFirmwareInfo(getOtaInfo())
        }
    }

    fun startUpgrade() = startUpgrade(null)

    override fun startUpgrade(firmwareBean: FirmwareBean?) {
        startUpgrade = true
        startProgress = false
        SharedPre.getInstance().putBoolean("DEVICE_UPGRADING", true)
        LogUtil.i(TAG, "startUpgrade DEVICE_UPGRADING, true")
        // 60 * 1000 = 60000 ms before the first progress event; onProgress replaces this with a
        // longer window.
        starTimerTask(60 * 1000)
        mIThingOta.startOta()
    }

    override fun destroy() {
        LogUtil.i(TAG, "destroy DEVICE_UPGRADING, false")
        SharedPre.getInstance().putBoolean("DEVICE_UPGRADING", false)
        stopTimer()
        mIThingOta.onDestroy()
    }

    private suspend fun getOtaInfo(): FirmwareBean? = suspendCoroutine {
        mIThingOta.getOtaInfo(object : IGetOtaInfoCallback {
            override fun onSuccess(upgradeInfoBeans: List<UpgradeInfoBean>) {
                var firmwareBean: FirmwareBean? = null
                // Only entries of type 9 or 0 are considered. A match replaces the kept bean only
                // while none is kept or the kept one has upgradeStatus 0; e.g. [type 0 status 0,
                // type 9 status 1] yields the type 9 values, while [type 0 status 1, type 9 status
                // 0] keeps the type 0 values. With no match the result is null.
                for (mBean in upgradeInfoBeans) {
                    //只监听固件信息升级给客户
                    if (mBean.type == 9 || mBean.type == 0) {
                        LogUtil.i(TAG, "getOtaInfo:type " + mBean.type + " version " + mBean.version + " currentVersion "
                            + mBean.currentVersion + " upgradeStatus " + mBean.upgradeStatus, true)
                        if (null == firmwareBean || firmwareBean.upgradeStatus == 0) {
                            firmwareBean = FirmwareBean().apply {
                                upgradeStatus = mBean.upgradeStatus
                                mBean.currentVersion?.let {
                                    currentVersion = it
                                }
                                mBean.version?.let {
                                    newVersion = it
                                }
                                mBean.desc?.let {
                                    desc = it
                                }
                                upgradeType = mBean.upgradeType
                            }
                        }
                    }
                }
                it.resume(firmwareBean)
            }

            override fun onFailure(code: String, error: String) {
                LogUtil.e(TAG, "getOtaInfo onFailure: error: $error code: $code")
                // The view gets a bean carrying the SDK error text rather than null, so a failed
                // query is told apart from no matching firmware.
                it.resume(FirmwareBean().apply {
                    upgradeStatus = 3//更新失败
                    desc = error
                })
            }
        })
    }

    override fun onSuccess(otaType: Int) {
        LogUtil.i(TAG, "OAT onSuccess  ,  otaType =  $otaType", true)
        // Clearing startUpgrade here, as the other terminal callbacks also do, makes any later
        // success, failure or timeout for this run a no-op.
        if(!startUpgrade) return
        startUpgrade = false
        LogUtil.i(TAG, "DEVICE_UPGRADING, false")
        SharedPre.getInstance().putBoolean("DEVICE_UPGRADING", false)
        // View calls are launched on the main dispatcher, whatever thread delivered the SDK
        // callback.
        CoroutineScope(Dispatchers.Main).launch {
            getMIFirmwareView()?.onSuccess()
        }
    }

    override fun onFailure(otaType: Int, code: String?, error: String?) {
        LogUtil.e(TAG, "OAT onFailure  ,  otaType =  $otaType   code = $code  error = $error")
        if(!startUpgrade) return
        startUpgrade = false
        LogUtil.i(TAG, "DEVICE_UPGRADING, false")
        SharedPre.getInstance().putBoolean("DEVICE_UPGRADING", false)
        CoroutineScope(Dispatchers.Main).launch {
            getMIFirmwareView()?.onFailure()
        }
    }

    override fun onStatusChanged(otaStatus: Int, otaType: Int) {
    }

    override fun onFailureWithText(otaType: Int, code: String?, messageBean: OTAErrorMessageBean?) {
        LogUtil.e(TAG, "OAT onFailureWithText  ,  otaType =  $otaType  code = $code   messageBean = $messageBean")
        if(!startUpgrade) return
        startUpgrade = false
        LogUtil.i(TAG, "DEVICE_UPGRADING, false")
        SharedPre.getInstance().putBoolean("DEVICE_UPGRADING", false)
        CoroutineScope(Dispatchers.Main).launch {
            getMIFirmwareView()?.onFailure()
        }
    }

    override fun onProgress(otaType: Int, progress: Int) {
        LogUtil.i(TAG, "OAT onProgress  ,  otaType =  $otaType  progress = $progress", true)
        if(!startUpgrade) return
        // Re-arming only on the first event keeps later progress events from pushing the deadline
        // back; 6 * 60 * 1000 = 360000 ms.
        if(!startProgress){
            //开始下载时增加下载的超时时间6分钟
            starTimerTask(6 * 60 * 1000)
        }
        startProgress = true
        CoroutineScope(Dispatchers.Main).launch {
            getMIFirmwareView()?.onProgress(progress)
        }
    }

    override fun onTimeout(otaType: Int) {
        LogUtil.i(TAG, "OAT onTimeout", true)
        if(!startUpgrade) return
        startUpgrade = false
        LogUtil.i(TAG, "DEVICE_UPGRADING, false")
        SharedPre.getInstance().putBoolean("DEVICE_UPGRADING", false)
        CoroutineScope(Dispatchers.Main).launch {
            getMIFirmwareView()?.onTimeout()
        }
    }

    /**
     * The task only resets the stored DEVICE_UPGRADING marker; it does not notify the view or stop
     * the OTA.
     */
    private fun initTimerTask() {
        timerTask = object : TimerTask() {
            override fun run() {
                SharedPre.getInstance().putBoolean("DEVICE_UPGRADING", false)
                LogUtil.i(TAG, "TimerTask DEVICE_UPGRADING, false")
            }
        }
    }

    private fun starTimerTask(time: Int) {
        stopTimerTask()
        initTimerTask()
        // The timer runs on a daemon thread and is reused across re-arms; only stopTimer discards
        // it.
        if (null == timer) timer = Timer(true)
        timer?.let {
            // Delay and period are both time, so the task repeats every time milliseconds until
            // cancelled, e.g. every 60000 ms after startUpgrade.
            it.schedule(timerTask, time.toLong(), time.toLong())
        }
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so starTimerTask builds a fresh one after
     * calling this.
     */
    private fun stopTimerTask() {
        timerTask?.let {
            it.cancel()
            timerTask = null
        }
    }

    private fun stopTimer() {
        stopTimerTask()
        // A cancelled Timer rejects new tasks, so the field is nulled to make the next
        // starTimerTask create a new one.
        timer?.let {
            it.cancel()
            timer = null
        }
    }
}
