// Stand-in for the IoT platform SDK (not served by any registry): firmware info of a Bluetooth device.
package com.calverex.smart.sdk.api.bluemesh;

import java.util.ArrayList;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;

public interface IRequestUpgradeInfoCallback {
    void onSuccess(ArrayList<BLEUpgradeBean> list);
    void onError(String errorCode, String errorMsg);
}
