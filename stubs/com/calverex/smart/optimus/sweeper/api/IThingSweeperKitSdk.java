// Stand-in for the IoT platform SDK (not served by any registry): the robot-vacuum kit
// (ThingOptimusSdk.getManager(IThingSweeperKitSdk.class)).
package com.calverex.smart.optimus.sweeper.api;

import com.calverex.smart.android.sweeper.IThingSweeper;
import com.calverex.smart.home.sdk.local.SweeperFileDownload;

public interface IThingSweeperKitSdk {
    IThingSweeper getSweeperInstance();

    IThingSweeperP2P getSweeperP2PInstance(String devId);

    SweeperFileDownload newFileDownloadInstance(String devId);
}
