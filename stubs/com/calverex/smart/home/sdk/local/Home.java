// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.newHomeInstance(homeId).
// Listeners are kept by home id in LocalCloud, so any instance for the same home can remove them.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public class Home {
    private final LocalCloud cloud;
    private final long homeId;

    Home(LocalCloud cloud, long homeId) {
        this.cloud = cloud;
        this.homeId = homeId;
    }

    /** The home with its device list (owned devices) and shared device list. */
    public void getHomeDetail(IThingHomeResultCallback callback) {
        try {
            HomeBean home = cloud.homeDetail(homeId);
            cloud.post(() -> callback.onSuccess(home));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void registerHomeStatusListener(IThingHomeStatusListener listener) {
        cloud.addHomeStatusListener(homeId, listener);
    }

    public void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
        cloud.removeHomeStatusListener(homeId, listener);
    }

    public void registerHomeDeviceStatusListener(IThingHomeDeviceStatusListener listener) {
        cloud.addHomeDeviceListener(homeId, listener);
    }

    public void unRegisterHomeDeviceStatusListener(IThingHomeDeviceStatusListener listener) {
        cloud.removeHomeDeviceListener(homeId, listener);
    }
}
