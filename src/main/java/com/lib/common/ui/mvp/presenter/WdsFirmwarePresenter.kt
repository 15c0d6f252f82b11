/*
 * Fetches firmware upgrade info for the current mesh device through ThingHomeSdk and runs a
 * Bluetooth OTA upgrade, reporting each stage to the firmware view. getFirmwareInfo suspends on
 * requestUpgradeInfo, which builds a FirmwareBean from the type 9 entry, downloads its package
 * when needed and passes the bean to the view on the main thread. startUpgrade sets a flag and
 * hands the bean's binPackagePath, which requestUpgradeInfo fills after a download, to
 * startBleOta. The OTA listener forwards progress, success and failure to the view only while that
 * flag is set, and the first success or failure clears it.
 */
package com.lib.common.ui.mvp.presenter

import com.lib.common.bean.FirmwareBean
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.mvp.presenter.base.BaseFirmwarePresenter
import com.lib.common.ui.mvp.view.IFirmwareView
import com.lib.common.util.DownFileUtil
import com.lib.common.util.LogUtil
import com.calverex.smart.android.ble.api.OnBleUpgradeListener
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WdsFirmwarePresenter(iFirmwareView: IFirmwareView) : BaseFirmwarePresenter(iFirmwareView) {

    companion object {
        const val TAG = "WdsFirmwarePresenter"
    }

    /**
     * Set by startUpgrade and cleared by the first onSuccess or onFail; listener callbacks that
     * arrive while it is false are logged but not passed to the view.
     */
    private var startUpgrade = false

    override fun getFirmwareInfo() {
        // Shared devices get no info request, so the view's onFirmwareInfo is never called for
        // them.
        if (DeviceManager.instance.isShare()) {
            return
        }
        // Runs on Main so the view callback happens on the UI thread once requestUpgradeInfo
        // resumes.
        CoroutineScope(Dispatchers.Main).launch {
            getMIFirmwareView()?.onFirmwareInfo(requestUpgradeInfo())
        }
    }

    /**
     * A null bean is ignored: the flag stays unset and no OTA starts.
     */
    override fun startUpgrade(firmwareBean: FirmwareBean?) {
        firmwareBean?.let {
            startUpgrade = true
            startBleOta(it)
        }
    }

    /**
     * Turns the SDK callback into a suspend call; each branch below resumes the continuation once,
     * either directly or after the download finishes.
     */
    private suspend fun requestUpgradeInfo(): FirmwareBean? =
        suspendCoroutine { continuation ->
            ThingHomeSdk.getMeshInstance().requestUpgradeInfo(
                DeviceManager.instance.deviceId,
                object : IRequestUpgradeInfoCallback {
                    override fun onSuccess(bleUpgradeBeans: ArrayList<BLEUpgradeBean>) {
                        var firmwareBean: FirmwareBean? = null
                        var downloadUrl: String? = null
                        // Each type 9 entry replaces firmwareBean and resets downloadUrl, so the
                        // last one wins. For entries [type 9 with status 1 and url A, type 9 with
                        // status 0], the result comes from the second entry with no download. With
                        // no type 9 entry the result is null.
                        bleUpgradeBeans.forEach { bleUpgradeBean ->
                            // type 9 is the MCU firmware, type 1 the Bluetooth module
                            if (bleUpgradeBean.type == 9) {
                                LogUtil.i(TAG, "requestUpgradeInfo:MCU version ${bleUpgradeBean.version}", true)
                                LogUtil.i(TAG, "requestUpgradeInfo:MCU currentVersion ${bleUpgradeBean.currentVersion}", true)
                                downloadUrl = null
                                firmwareBean = FirmwareBean()
                                firmwareBean?.upgradeStatus = bleUpgradeBean.upgradeStatus
                                bleUpgradeBean.currentVersion?.let { version ->
                                    firmwareBean?.currentVersion = version
                                }
                                bleUpgradeBean.version?.let { version ->
                                    firmwareBean?.newVersion = version
                                }
                                bleUpgradeBean.desc?.let { desc ->
                                    firmwareBean?.desc = desc
                                }
                                firmwareBean?.upgradeType = bleUpgradeBean.upgradeType
                                bleUpgradeBean.url?.let { url ->
                                    LogUtil.i(TAG, "requestUpgradeInfo:url $url")
                                    // Only upgradeStatus 1 leads to a download; with any other
                                    // status the url is only logged.
                                    if (bleUpgradeBean.upgradeStatus == 1) {
                                        downloadUrl = url
                                    }
                                }
                            }
                            if (bleUpgradeBean.type == 1) {
                                LogUtil.i(TAG, "requestUpgradeInfo:蓝牙 version ${bleUpgradeBean.version}")
                                LogUtil.i(TAG, "requestUpgradeInfo:蓝牙 currentVersion ${bleUpgradeBean.currentVersion}")
                            }
                        }
                        // Copied to a local val because a captured var cannot be smart-cast to
                        // non-null.
                        val url = downloadUrl
                        if (url != null) {
                            // The download runs on IO. The caller's coroutine still continues on
                            // Main, because the continuation dispatches back to its own
                            // dispatcher.
                            CoroutineScope(Dispatchers.IO).launch {
                                val binPackagePath = DownFileUtil.download(url)
                                firmwareBean?.binPackagePath = binPackagePath
                                continuation.resume(firmwareBean)
                            }
                        } else {
                            continuation.resume(firmwareBean)
                        }
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        LogUtil.e(TAG, "requestUpgradeInfo onFailure: error: $errorMsg code: $errorCode")
                        // Errors resolve to a bean with upgradeStatus 3 and the SDK message as
                        // desc rather than to null, so the view can tell a failed request from a
                        // missing MCU entry.
                        continuation.resume(FirmwareBean().apply {
                            upgradeStatus = 3
                            desc = errorMsg
                        })
                    }

                })
        }

    private fun startBleOta(firmwareBean: FirmwareBean) {
        // OTA is addressed by deviceBean.uuid, while the info request uses deviceId.
        val devId: String = DeviceManager.instance.deviceBean.uuid
        LogUtil.i(
            TAG,
            "startBleOta uuid $devId,type 1,version ${firmwareBean.newVersion},binPackagePath ${firmwareBean.binPackagePath}"
        )
        // The file check only logs, and exceptions from it are ignored; the OTA call below runs
        // whatever the result.
        try {
            val file = File(firmwareBean.binPackagePath)
            if (file.exists() && file.isFile) {
                LogUtil.i(TAG, "startBleOta length = ${file.length()}")
            } else {
                LogUtil.e(TAG, "file doesn't exist or is not a file")
            }
        } catch (e: java.lang.Exception) {
        }
        ThingHomeSdk.getBleManager().startBleOta(
            devId,
            1,
            firmwareBean.newVersion,
            firmwareBean.binPackagePath,
            object : OnBleUpgradeListener {
                override fun onUpgrade(percent: Int) {
                    LogUtil.i(TAG, "startBleOta onProgress , percent = $percent")
                    if (!startUpgrade) {
                        return
                    }
                    // Progress is posted to Main because the view is updated on the UI thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        getMIFirmwareView()?.onProgress(percent)
                    }
                }

                override fun onSuccess() {
                    LogUtil.i(TAG, "startBleOta onSuccess")
                    if (!startUpgrade) {
                        return
                    }
                    // Cleared before posting, so later success or failure callbacks for the same
                    // run are dropped by the check above.
                    startUpgrade = false
                    CoroutineScope(Dispatchers.Main).launch {
                        getMIFirmwareView()?.onSuccess()
                    }
                }

                override fun onFail(errorCode: String, errorMsg: String) {
                    LogUtil.i(TAG, "startBleOta onFail , code = $errorCode  error = $errorMsg")
                    if(!startUpgrade){
                        return
                    }
                    startUpgrade = false
                    CoroutineScope(Dispatchers.Main).launch {
                        getMIFirmwareView()?.onFailure()
                    }
                }

            })
    }
}
