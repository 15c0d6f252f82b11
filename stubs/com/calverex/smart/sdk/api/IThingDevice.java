// Stand-in for the IoT platform SDK (not served by any registry): handle on one device of the signed-in account.
package com.calverex.smart.sdk.api;

import java.util.List;
import java.util.Map;
import com.calverex.smart.android.device.api.IPropertyCallback;

public interface IThingDevice {
    void registerDevListener(IDevListener listener);
    void unRegisterDevListener();
    void onDestroy();
    void publishDps(String dps, IResultCallback callback);
    void getDpList(List<String> dpIds, IResultCallback callback);
    void removeDevice(IResultCallback callback);
    void resetFactory(IResultCallback callback);
    void renameDevice(String name, IResultCallback callback);
    void saveDeviceProperty(String key, String value, IResultCallback callback);
    void getDeviceProperty(IPropertyCallback<Map> callback);
}
