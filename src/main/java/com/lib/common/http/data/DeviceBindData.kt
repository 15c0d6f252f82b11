/*
 * Builds the record that ties the signed-in account to a paired device. makeAccountData fills the
 * account fields from SharedPre and the SDK user. makeDeviceBindData fills the device fields from
 * a DeviceBean. The two methods set separate fields, so either can run first.
 */
package com.lib.common.http.data

import android.text.TextUtils
import com.google.gson.Gson
import com.lib.common.product.ProductInfo
import com.lib.common.product.bean.DeviceInfoBean
import com.lib.common.product.device.DpHelper
import com.lib.common.util.BytesUtils
import com.lib.common.util.SharedPre
import com.lib.common.util.Utils
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import org.json.JSONException

class DeviceBindData {
    var account_name:String = ""
    var account_type:String = ""
    var country_code:String = ""
    var user_id:String = ""
    var device_virtual_id:String = ""
    var device_model:String = ""
    var product_id:String = ""
    var update_time:String = ""
    var device_sn_code:String = ""
    var mac_address:String = ""
    var device_type:String = ""

    fun makeAccountData() {
        account_name = SharedPre.getInstance().getString("account")
        // Only a value the validator accepts as an email is typed "email". Anything else,
        // including an empty string, becomes "mobile".
        account_type = if (ValidatorUtil.isEmail(account_name)) {
            "email"
        } else {
            "mobile"
        }
        country_code = SharedPre.getInstance().getString("countryCode")
        val userBean = ThingHomeSdk.getUserInstance().user
        // When no user is present, the ?. call yields null, and toString then stores the text
        // "null" rather than an empty string.
        user_id = userBean?.uid.toString()
    }

    @Throws(JSONException::class)
    fun makeDeviceBindData(deviceBean: DeviceBean) {
        device_virtual_id = deviceBean.devId
        device_model = ProductInfo.getDevModel(deviceBean.productId)
        product_id = deviceBean.productId
        // This local shadows the property. The property is only assigned further down, after the
        // fallback.
        var mac_address = Utils.stringToMac(deviceBean.getMac())
        // Fall back to the MAC reported in the device info DP
        if(TextUtils.isEmpty(mac_address)) {
            try{
                val dpDeviceInfo = DpHelper.getDpDeviceInfo(deviceBean)
                if (!TextUtils.isEmpty(dpDeviceInfo)) {
                    // The DP value is hex-encoded text. It is decoded to a JSON string first, then
                    // parsed into DeviceInfoBean.
                    val deviceInfoObject = Gson().fromJson(BytesUtils.hexStringToString(dpDeviceInfo), DeviceInfoBean::class.java)
                    mac_address = Utils.stringToMac(deviceInfoObject?.mac)
                }
            }catch (e:Exception) {}
        }
        // Stores "" whenever both sources gave nothing usable.
        this.mac_address = if(TextUtils.isEmpty(mac_address)) "" else mac_address
        this.update_time = deviceBean.time.toString()
        val dpToSchema = DpHelper.getSnDpToSchema(deviceBean)
        device_sn_code = if (!TextUtils.isEmpty(dpToSchema)) dpToSchema else ""
        device_type = deviceBean.deviceCategory
    }


}
