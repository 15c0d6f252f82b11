// Stand-in for the IoT platform SDK (not served by any registry): the entry point of the sign-in
// service and device cloud. It is a plain stand-in: every call is answered by the local cloud
// (com.calverex.smart.home.sdk.local.LocalCloud), which keeps its data in the app's own
// SharedPreferences file "calverex_local_cloud" and calls back on the main thread.
package com.calverex.smart.home.sdk;

import android.app.Application;

import com.calverex.smart.android.sweeper.IThingSweeper;
import com.calverex.smart.home.sdk.local.ActivatorFactory;
import com.calverex.smart.home.sdk.local.ActivatorInstance;
import com.calverex.smart.home.sdk.local.BleManager;
import com.calverex.smart.home.sdk.local.BleOperator;
import com.calverex.smart.home.sdk.local.DataCache;
import com.calverex.smart.home.sdk.local.DeviceShareManager;
import com.calverex.smart.home.sdk.local.Home;
import com.calverex.smart.home.sdk.local.HomeManager;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.home.sdk.local.MeshInstance;
import com.calverex.smart.home.sdk.local.MqttChannel;
import com.calverex.smart.home.sdk.local.NeedLoginListener;
import com.calverex.smart.home.sdk.local.RequestManager;
import com.calverex.smart.home.sdk.local.Sdk;
import com.calverex.smart.home.sdk.local.TimerManager;
import com.calverex.smart.home.sdk.local.UserManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingOta;

public final class ThingHomeSdk {
    private ThingHomeSdk() {
    }

    public static void init(Application app) {
        Sdk.init(app);
    }

    public static void setDebugMode(boolean debug) {
        LocalCloud.get().setDebug(debug);
    }

    /** listener is told (on the main thread, with the Application) when the stored session is no longer valid. */
    public static void setOnNeedLoginListener(NeedLoginListener listener) {
        LocalCloud.get().setNeedLoginListener(listener);
    }

    /** null before init (the profile screens check for that). */
    public static UserManager getUserInstance() {
        Sdk sdk = Sdk.peek();
        return sdk == null ? null : sdk.user;
    }

    public static DataCache getDataInstance() {
        return Sdk.get().data;
    }

    public static HomeManager getHomeManagerInstance() {
        return Sdk.get().homes;
    }

    public static Home newHomeInstance(long homeId) {
        return Sdk.get().home(homeId);
    }

    public static RequestManager getRequestInstance() {
        return Sdk.get().request;
    }

    /** A new handle on a device; null when devId is null. */
    public static IThingDevice newDeviceInstance(String devId) {
        return devId == null ? null : Sdk.get().device(devId);
    }

    public static IThingOta newOTAInstance(String devId) {
        return Sdk.get().ota(devId);
    }

    public static DeviceShareManager getDeviceShareInstance() {
        return Sdk.get().share;
    }

    public static TimerManager getTimerInstance() {
        return Sdk.get().timer;
    }

    public static ActivatorInstance getActivatorInstance() {
        return Sdk.get().activatorInstance;
    }

    public static ActivatorFactory getActivator() {
        return Sdk.get().activator;
    }

    public static BleOperator getBleOperator() {
        return Sdk.get().bleOperator;
    }

    public static BleManager getBleManager() {
        return Sdk.get().bleManager;
    }

    public static MeshInstance getMeshInstance() {
        return Sdk.get().mesh;
    }

    public static MqttChannel getMqttChannelInstance() {
        return Sdk.get().mqtt;
    }

    /** The one robot-vacuum file and map-channel object (also what the optimus kit returns). */
    public static IThingSweeper getSweeperInstance() {
        return Sdk.get().sweeper;
    }
}
