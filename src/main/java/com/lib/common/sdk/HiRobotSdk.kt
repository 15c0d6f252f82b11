/*
 * Initialises the SDK by validating the host package through HiRobotCheck and then running
 * AppModule component initialisation.
 */
package com.lib.common.sdk

import android.app.Application
import com.lib.common.util.LogUtil

class HiRobotSdk {
    companion object {
        private const val TAG = "HiRobotSdk："

        @JvmStatic
        fun init(application: Application) {
            LogUtil.i(TAG, "init")
            if (!HiRobotCheck.checkAppInfo(application)) {
                // A rejected package throws before any component initialises; the message starts
                // with TAG, including its full-width colon.
                throw NullPointerException(TAG + "Illegal application, please register.")
            }
            AppModule.init(application)
        }
    }
}
