/*
 * Launches the activity class that RouterManager maps to a product id. It returns true when a
 * start was issued, and false when no class is mapped or the start throws. With a caller activity,
 * the intent reuses an existing instance through clear-top and single-top and plays a slide
 * transition. Without one, the private overload starts the activity from the application context
 * in a new task.
 */
package com.lib.common.sdk

import android.app.Activity
import android.content.Intent
import com.lib.common.CommonApp
import com.lib.common.R
import com.lib.common.product.device.DeviceManager
import com.lib.common.router.RouterManager
import com.lib.common.util.LogUtil

class ActivityManager {
    companion object {
        @JvmStatic
        val TAG = "ActivityManager"

        @JvmStatic
        fun startActivity(activity: Activity?): Boolean {
            // Uses the product id currently held by DeviceManager, so the device must be
            // initialised first, as HiRobotActivity.startActivity does.
            return startActivity(activity, DeviceManager.getInstance().productId)
        }

        @JvmStatic
        fun startActivity(activity: Activity?, productId: String): Boolean {
            try {
                val clazz = RouterManager.getInstance().getClassObj(productId)
                if (clazz != null) {
                    return if (activity != null) {
                        val intent = Intent(activity, clazz)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        true
                    } else {
                        // A null activity falls back to the application-context launch below.
                        startActivity(clazz)
                    }
                }
            } catch (e: Exception) {
                // Any exception from lookup or launch is logged and reported as false.
                LogUtil.e(TAG, "startActivity err ${e.message}")
            }
            return false
        }

        // Without an activity the application context is used, so a new task is required
        @JvmStatic
        private fun startActivity(clazz: Class<*>): Boolean {
            try {
                val context = CommonApp.getContext()
                // Returns false when no application context is available.
                if (context != null) {
                    val intent = Intent(context, clazz)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    context.startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "startActivity err ${e.message}")
            }
            return false
        }
    }
}
