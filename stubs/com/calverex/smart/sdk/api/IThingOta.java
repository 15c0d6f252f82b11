// Stand-in for the IoT platform SDK (not served by any registry): firmware upgrade of one device.
package com.calverex.smart.sdk.api;

public interface IThingOta {
    void getOtaInfo(IGetOtaInfoCallback callback);
    void setOtaListener(IOtaListener listener);
    void startOta();
    void onDestroy();
}
