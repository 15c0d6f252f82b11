/*
 * Application entry that, on creation, stores its base context in a shared static and registers
 * DeviceMainActivity in RouterManager for every product id in three ProductInfo lists, then starts
 * crash reporting. The static accessors read the stored context, so they depend on initialize
 * having run.
 */
package com.lib.common

import android.app.Application
import android.content.Context
import com.lib.common.product.ProductInfo
import com.lib.common.router.RouterManager
import com.lib.common.ui.activity.DeviceMainActivity
import com.lib.common.ui.interfaces.IBaseApp
import com.lib.common.util.LogUtil
import com.tencent.bugly.crashreport.CrashReport

class CommonApp : Application(), IBaseApp {

    override fun onCreate() {
        super.onCreate()
        initialize(this)
    }

    override fun initialize(app: Application) {
        LogUtil.i("CommonApp", "initialize")
        mContext = app.baseContext

        // All three loops route to the same activity class, so the lists only decide which pids
        // get registered.
        for (pid in ProductInfo.pidArrayM300L) {
            RouterManager.getInstance().put(pid, DeviceMainActivity::class.java)
        }
        for (pid in ProductInfo.pidArrayM200LGK) {
            RouterManager.getInstance().put(pid, DeviceMainActivity::class.java)
        }

        for (pid in ProductInfo.pidArrayM200LEV) {
            RouterManager.getInstance().put(pid, DeviceMainActivity::class.java)
        }

        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false)
    }

    companion object {

        private var mContext: Context? = null

        /**
         * This returns null until initialize has stored a context; after that it returns the
         * application context taken from the stored base context.
         */
        @JvmStatic
        val appContext: Context?
            @JvmName("appContextOf") get() = if (mContext != null) mContext!!.applicationContext else mContext
        @JvmStatic fun getAppContext() = appContext

        /**
         * Unlike appContext, this returns the stored base context itself and uses !!, so reading
         * it before initialize throws NullPointerException.
         */
        @JvmStatic
        val context: Context
            @JvmName("contextOf") get() = mContext!!
        @JvmStatic fun getContext() = context
    }
}
