// Stand-in for the IoT platform SDK (not served by any registry): result of deleting robot history records.
package com.calverex.smart.android.sweeper;

public interface IThingDelHistoryCallback {
    void onSuccess();
    void onError(String code, String msg);
}
