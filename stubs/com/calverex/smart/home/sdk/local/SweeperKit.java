// Stand-in for the IoT platform SDK (not served by any registry): the robot-vacuum kit that
// ThingOptimusSdk.getManager(IThingSweeperKitSdk.class) returns.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.sweeper.IThingSweeper;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperP2P;

public class SweeperKit implements IThingSweeperKitSdk {
    private final LocalCloud cloud;

    public SweeperKit(LocalCloud cloud) {
        this.cloud = cloud;
    }

    @Override
    public IThingSweeper getSweeperInstance() {
        return Sdk.get().sweeper;
    }

    @Override
    public IThingSweeperP2P getSweeperP2PInstance(String devId) {
        return new LocalSweeperP2P(cloud, devId);
    }

    @Override
    public SweeperFileDownload newFileDownloadInstance(String devId) {
        return new SweeperFileDownload(cloud, devId);
    }
}
