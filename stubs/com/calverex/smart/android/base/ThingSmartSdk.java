// Stand-in for the IoT platform SDK (not served by any registry): the Application the SDK was started with.
package com.calverex.smart.android.base;

import android.app.Application;

import com.calverex.smart.home.sdk.local.LocalCloud;

public final class ThingSmartSdk {
    private ThingSmartSdk() {
    }

    public static Application getApplication() {
        return LocalCloud.isInitialized() ? LocalCloud.get().getApp() : null;
    }
}
