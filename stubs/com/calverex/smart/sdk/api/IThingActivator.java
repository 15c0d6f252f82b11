// Stand-in for the IoT platform SDK (not served by any registry): a running Wi-Fi (EZ/AP) pairing.
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();
    void stop();
    void onDestroy();
}
