/*
 * Provides entry points for opening screens, either by device id or by product id in WDS mode. It
 * also registers fallback activity classes in RouterManager under fixed keys and stores a shopping
 * flag in SharedPre.
 */
package com.lib.common.sdk

import android.app.Activity
import android.text.TextUtils
import com.lib.common.product.device.DeviceManager
import com.lib.common.router.RouterManager
import com.lib.common.util.SharedPre

class HiRobotActivity {

    companion object {
        const val OFF_LINE_ACTIVITY = "OFF_LINE_ACTIVITY"
        const val LOGOUT_ACTIVITY = "LOGOUT_ACTIVITY"

        /**
         * 根据设备ID启动小器SDK
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(devId: String, activity: Activity? = null): Boolean {
            if (TextUtils.isEmpty(devId)) {
                // An empty devId fails at once, before any device state is changed.
                throw NullPointerException("DevId can't be empty.")
            }
            // This must run before the launch, because ActivityManager resolves the route from the
            // product id held by DeviceManager.
            DeviceManager.getInstance().init(devId)
            return ActivityManager.startActivity(activity)
        }

        /**
         * 根据产品ID启动WDS模式页面
         */
        @JvmStatic
        fun startWdsModeActivity(productId: String, activity: Activity?): Boolean {
            if (TextUtils.isEmpty(productId)) {
                throw NullPointerException("ProductId can't be empty.")
            }
            // The route key is the product id with "_WdsMode" appended, so "p1" becomes
            // "p1_WdsMode". An unmapped key returns false.
            return ActivityManager.startActivity(activity, productId + "_WdsMode")
        }

        @JvmStatic
        fun setOffLineActivity(clazz: Class<*>) {
            RouterManager.getInstance().put(OFF_LINE_ACTIVITY, clazz)
        }

        @JvmStatic
        fun setLogoutActivity(clazz: Class<*>) {
            RouterManager.getInstance().put(LOGOUT_ACTIVITY, clazz)
        }

        @JvmStatic
        fun setToShopping(toShopping: Boolean) {
            // Stored under the key "to_shopping".
            SharedPre.getInstance().putBoolean("to_shopping", toShopping)
        }
    }

}
