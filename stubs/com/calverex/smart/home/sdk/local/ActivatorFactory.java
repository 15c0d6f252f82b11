// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getActivator().
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.sdk.api.IMultiModeActivator;

public class ActivatorFactory {
    private final LocalCloud cloud;

    ActivatorFactory(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public BleActivator newBleActivator() {
        return new BleActivator(cloud);
    }

    public IMultiModeActivator newMultiModeActivator() {
        return new MultiModeActivator(cloud);
    }
}
