// Stand-in for the IoT platform SDK (not served by any registry): holds the manager objects that
// ThingHomeSdk hands out, all working on one LocalCloud.
package com.calverex.smart.home.sdk.local;

import android.app.Application;

public final class Sdk {
    private static Sdk sSdk;

    public final LocalCloud cloud;
    public final UserManager user;
    public final DataCache data;
    public final HomeManager homes;
    public final RequestManager request;
    public final DeviceShareManager share;
    public final TimerManager timer;
    public final ActivatorInstance activatorInstance;
    public final ActivatorFactory activator;
    public final BleOperator bleOperator;
    public final BleManager bleManager;
    public final MeshInstance mesh;
    public final MqttChannel mqtt;
    public final LocalSweeper sweeper;
    public final SweeperKit sweeperKit;

    private Sdk(LocalCloud cloud) {
        this.cloud = cloud;
        user = new UserManager(cloud);
        data = new DataCache(cloud);
        homes = new HomeManager(cloud);
        request = new RequestManager(cloud);
        share = new DeviceShareManager(cloud);
        timer = new TimerManager(cloud);
        activatorInstance = new ActivatorInstance(cloud);
        activator = new ActivatorFactory(cloud);
        bleOperator = new BleOperator(cloud);
        bleManager = new BleManager(cloud);
        mesh = new MeshInstance(cloud);
        mqtt = new MqttChannel(cloud);
        sweeper = new LocalSweeper(cloud);
        sweeperKit = new SweeperKit(cloud);
    }

    public static synchronized void init(Application app) {
        LocalCloud cloud = LocalCloud.init(app);
        if (sSdk == null || sSdk.cloud != cloud) {
            sSdk = new Sdk(cloud);
        }
    }

    public static synchronized Sdk get() {
        if (sSdk == null) {
            throw new IllegalStateException("ThingHomeSdk.init(Application) has not been called");
        }
        return sSdk;
    }

    public Home home(long homeId) {
        return new Home(cloud, homeId);
    }

    public LocalDevice device(String devId) {
        return new LocalDevice(cloud, devId);
    }

    public LocalOta ota(String devId) {
        return new LocalOta(cloud, devId);
    }

    /** The Sdk when ThingHomeSdk.init has run, else null. */
    public static synchronized Sdk peek() {
        return sSdk;
    }
}
