// Stand-in for the IoT platform SDK (not served by any registry): result of renaming a saved map.
package com.calverex.smart.android.sweeper;

public interface IThingSweeperNameUpdateCallback {
    void onNameUpdate(boolean result);
    void onFailure(String code, String msg);
}
