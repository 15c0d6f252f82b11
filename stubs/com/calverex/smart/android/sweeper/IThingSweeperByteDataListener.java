// Stand-in for the IoT platform SDK (not served by any registry): live map/path frames of a robot.
package com.calverex.smart.android.sweeper;

import com.calverex.smart.android.sweeper.bean.SweeperByteData;

public interface IThingSweeperByteDataListener {
    void onSweeperByteData(SweeperByteData data);
    void onFailure(int code, String msg);
}
