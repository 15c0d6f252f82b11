/*
 * Shows the current device's model, id, IP, MAC, UUID, time zone and serial number. Values are
 * read from DeviceManager's device bean first. If the device-info DP is present, its decoded
 * values then overwrite the IP, MAC and serial text. Finally the SN DP overwrites the serial text
 * and decides whether the serial row shows. Each later source overwrites the one before it, so the
 * order of these steps decides what is displayed.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.lib.common.R
import com.lib.common.product.ProductInfo
import com.lib.common.product.bean.DeviceInfoBean
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.DpHelper
import com.lib.common.ui.base.CommonActivity
import com.lib.common.util.BytesUtils
import com.lib.common.util.LogUtil
import com.lib.common.util.Utils

class DeviceDetailActivity : CommonActivity() {

    private val TAG = "DeviceDetailActivity"

    private var tvModel: TextView? = null
    private var tvId: TextView? = null
    private var tvIp: TextView? = null
    private var relIp: RelativeLayout? = null
    private var tvMac: TextView? = null
    private var tvUUID: TextView? = null
    private var tvZone: TextView? = null
    private var tvSn: TextView? = null
    private var relSn: RelativeLayout? = null

    override fun setLayoutId(): Int = R.layout.activity_sdk_device_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.device_details))
        initView()
        getDeviceInfo()
    }

    private fun initView() {
        tvId = findViewById(R.id.tv_id)
        tvIp = findViewById(R.id.tv_ip)
        relIp = findViewById(R.id.rel_ip)
        tvMac = findViewById(R.id.tv_mac)
        tvSn = findViewById(R.id.tv_sn)
        relSn = findViewById(R.id.rel_sn)
        tvUUID = findViewById(R.id.tv_uuid)
        tvModel = findViewById(R.id.tv_model)
        tvZone = findViewById(R.id.tv_zone)
    }

    private fun getDeviceInfo() {
        val deviceBean = DeviceManager.getInstance().deviceBean
        // The model text is looked up from the product id rather than read from the bean.
        tvModel?.text = ProductInfo.getDevModel(deviceBean.productId)
        tvId?.text = deviceBean.devId
        tvIp?.text = deviceBean.ip
        // The IP row is shown only when an IP is non-empty.
        relIp?.visibility = View.GONE
        if (!TextUtils.isEmpty(deviceBean.ip)) {
            relIp?.visibility = View.VISIBLE
        }
        tvMac?.text = Utils.stringToMac(deviceBean.mac)
        tvUUID?.text = deviceBean.uuid
        tvZone?.text = deviceBean.timezoneId

        // Device info DP is a hex-encoded JSON string
        val deviceInfoJson = DpHelper.getDpDeviceInfo()
        // This branch can only turn the IP row on. If the bean had an IP but the DP gives none,
        // the row stays visible with the DP's empty text.
        if (!TextUtils.isEmpty(deviceInfoJson)) {
            // For decoded text that is empty, Gson returns null, which the safe calls below
            // tolerate.
            val deviceInfoBean = Gson().fromJson<DeviceInfoBean>(
                BytesUtils.hexStringToString(deviceInfoJson),
                DeviceInfoBean::class.java
            )
            tvIp?.text = deviceInfoBean?.getIP()
            if (!TextUtils.isEmpty(deviceInfoBean?.getIP())) {
                relIp?.visibility = View.VISIBLE
            }
            tvMac?.text = Utils.stringToMac(deviceInfoBean?.mac)
            // The module UUID fills the serial field as a fallback, and the SN DP below may
            // overwrite it.
            tvSn?.text = deviceInfoBean?.module_UUID
        }
        val sn = DpHelper.getDpSn()
        LogUtil.i(TAG, "getDeviceInfo sn: $sn")
        // The serial row shows only when the SN DP is non-empty and is not the literal text
        // "null". Otherwise the row is hidden, even if module_UUID already filled tvSn.
        if (!TextUtils.isEmpty(sn) && "null" != sn) {
            tvSn?.text = sn
            relSn?.visibility = View.VISIBLE
        } else {
            relSn?.visibility = View.GONE
        }
    }
}
