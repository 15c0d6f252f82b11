// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getHomeManagerInstance(),
// the homes of the signed-in account.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

public class HomeManager {
    private final LocalCloud cloud;

    HomeManager(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public void registerThingHomeChangeListener(IThingHomeChangeListener listener) {
        cloud.addHomeChangeListener(listener);
    }

    public void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener) {
        cloud.removeHomeChangeListener(listener);
    }

    /** The homes with their devices; an account without a home gets a default one ("My Home"). */
    public void queryHomeList(IThingGetHomeListCallback callback) {
        try {
            List<HomeBean> homes = cloud.homeList();
            cloud.post(() -> callback.onSuccess(homes));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, IThingHomeResultCallback callback) {
        try {
            HomeBean home = cloud.createHome(name, lon, lat, geoName, rooms);
            cloud.post(() -> callback.onSuccess(home));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
