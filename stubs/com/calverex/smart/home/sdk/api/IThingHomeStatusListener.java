// Stand-in for the IoT platform SDK (not served by any registry): devices added to or removed from a home.
package com.calverex.smart.home.sdk.api;

public interface IThingHomeStatusListener {
    void onDeviceAdded(String devId);
    void onDeviceRemoved(String devId);
    void onGroupAdded(long groupId);
    void onGroupRemoved(long groupId);
    void onMeshAdded(String meshId);
}
