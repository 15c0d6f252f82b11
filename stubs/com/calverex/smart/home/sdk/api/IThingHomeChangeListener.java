// Stand-in for the IoT platform SDK (not served by any registry): changes of the account's homes.
package com.calverex.smart.home.sdk.api;

import java.util.List;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public interface IThingHomeChangeListener {
    void onHomeInfoChanged(long homeId);
    void onHomeInvite(long homeId, String homeName);
    void onHomeAdded(long homeId);
    void onHomeRemoved(long homeId);
    void onSharedDeviceList(List<DeviceBean> sharedDeviceList);
    void onSharedGroupList(List<GroupBean> sharedGroupList);
    void onServerConnectSuccess();
}
