// Stand-in for the IoT platform SDK (not served by any registry): the cloud storage bucket of a robot's map files.
package com.calverex.smart.android.sweeper;

public interface IThingCloudConfigCallback {
    void onConfigSuccess(String bucket);
    void onConfigError(String errorCode, String errorMessage);
}
