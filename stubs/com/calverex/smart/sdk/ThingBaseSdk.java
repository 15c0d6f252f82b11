// Stand-in for the IoT platform SDK (not served by any registry): the location the SDK reports with
// requests: the position of the signed-in account's first home (0 when unknown).
package com.calverex.smart.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.local.CloudException;
import com.calverex.smart.home.sdk.local.LocalCloud;

import java.util.List;

public final class ThingBaseSdk {
    private ThingBaseSdk() {
    }

    private static HomeBean home() {
        if (!LocalCloud.isInitialized() || LocalCloud.get().currentUser() == null) {
            return null;
        }
        try {
            List<HomeBean> homes = LocalCloud.get().homeList();
            return homes.isEmpty() ? null : homes.get(0);
        } catch (CloudException e) {
            return null;
        }
    }

    public static double getLatitude() {
        HomeBean h = home();
        return h == null ? 0 : h.getLat();
    }

    public static double getLongitude() {
        HomeBean h = home();
        return h == null ? 0 : h.getLon();
    }
}
