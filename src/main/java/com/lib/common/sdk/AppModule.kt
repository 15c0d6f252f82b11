/*
 * Instantiates each class named in AppConfig.APP_COMPONENTS by reflection, in list order, and
 * calls initialize on those that implement IBaseApp.
 */
package com.lib.common.sdk

import android.app.Application
import com.lib.common.constant.AppConfig
import com.lib.common.ui.interfaces.IBaseApp
import com.lib.common.util.LogUtil

class AppModule {
    companion object {
        @JvmStatic
        val TAG = "AppModule";

        @JvmStatic
        fun init(application: Application) {
            AppConfig.APP_COMPONENTS
                .forEach {
                    try {
                        // Each component needs a no-argument constructor. A failure is logged and
                        // skipped, so the remaining components still initialise.
                        val instance = Class.forName(it).newInstance()
                        if (instance is IBaseApp) {
                            instance.initialize(application)
                        }
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "init err ${e.message}")
                    }
                }
        }
    }
}
