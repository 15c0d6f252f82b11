// Stand-in for the IoT platform SDK (not served by any registry): Wi-Fi + Bluetooth pairing.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

public interface IMultiModeActivator {
    void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);
    void stopActivator(String uuid);
}
