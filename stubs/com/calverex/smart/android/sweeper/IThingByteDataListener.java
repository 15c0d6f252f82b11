// Stand-in for the IoT platform SDK (not served by any registry): a downloaded map file.
package com.calverex.smart.android.sweeper;

public interface IThingByteDataListener {
    void onSweeperByteData(byte[] data);
    void onFailure(int code, String msg);
}
