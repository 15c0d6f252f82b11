// Stand-in for the IoT platform SDK (not served by any registry): firmware info of a device.
package com.calverex.smart.sdk.api;

import java.util.List;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public interface IGetOtaInfoCallback {
    void onSuccess(List<UpgradeInfoBean> list);
    void onFailure(String code, String error);
}
