/*
 * Controls one robot vacuum, reading its mode string from data point "5" in the DeviceBean to
 * choose between cleaning and charging commands. Commands go to a device instance from
 * ThingHomeSdk through APICaller.publishDps: point "2" takes a boolean, and point "3" takes
 * "chargego". If the device is offline, a toast is shown and no command is sent.
 */
package com.lib.common.product.device

import android.app.Activity

import com.lib.common.CommonApp
import com.lib.common.R
import com.lib.common.product.command.APICaller
import com.lib.common.product.interfaces.IDevice
import com.lib.common.util.DPSUtil
import com.lib.common.util.ToastUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceG11(device: DeviceBean) : IDevice {

    var deviceBean: DeviceBean? = device

    override fun startClean() {
        val context = CommonApp.context
        if (deviceBean?.isOnline != true) {
            ToastUtil.showToast(context, context?.getString(R.string.devOffTip))
            return
        }

        val device = ThingHomeSdk.newDeviceInstance(deviceBean?.devId)
        val workStatus = getWorkStatus()

        // Acts as a toggle: during any cleaning mode it sends false on point "2", and otherwise it
        // sends true.
        if (workStatus in listOf("smart_clean", "wall_clean", "spot_clean","random_clean", "cleaning", "mop_clean")) {
            APICaller.publishDps(device, "2", false)
        } else {
            APICaller.publishDps(device, "2", true)
        }
    }

    override fun cleaning(): Boolean {
        val workStatus = getWorkStatus()
        return workStatus in listOf(
            "smart_clean", "wall_clean", "spot_clean",
            "random_clean", "cleaning", "mop_clean"
        )
    }

    override fun startCharge(activity: Activity) {
        val context = CommonApp.context
        if (deviceBean?.isOnline != true) {
            ToastUtil.showToast(context, context?.getString(R.string.devOffTip))
            return
        }

        val device = ThingHomeSdk.newDeviceInstance(deviceBean?.devId)
        val workStatus = getWorkStatus()
        // When charging or done charging, only a toast is shown; while returning to the dock,
        // false on point "2" stops the return; any other status sends "chargego".
        if (workStatus == "charge_done" || workStatus == "charging") {
            ToastUtil.showToast(context, context?.getString(R.string.isChageing))
            return
        } else if (workStatus == "goto_charge") {
            APICaller.publishDps(device, "2", false)
        } else {
            APICaller.publishDps(device, "3", "chargego")
        }
    }

    override fun gotoCharge(): Boolean {
        val workStatus = getWorkStatus()
        return workStatus in listOf("goto_charge")
    }

    override fun charging(): Boolean {
        val workStatus = getWorkStatus()
        return workStatus in listOf("charging", "charge_done")
    }

    override fun getWorkStatus(): String {
        // A missing map or key gives the string "null", which matches no status, so every status
        // check returns false.
        return deviceBean?.dps?.get("5").toString()
    }

    override fun getSuckLevel(): Int {
        when (DPSUtil.getDPs(deviceBean?.dps, "14", "")) {
            "gentle" -> return 1
            "normal" -> return 2
            "strong" -> return 3
            "max" -> return 4
        }
        // Any unlisted value, including the "" default, gives 0.
        return 0
    }
}
