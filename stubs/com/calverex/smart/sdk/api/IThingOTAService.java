// Stand-in for the IoT platform SDK (not served by any registry): firmware upgrade of one device (plugin flavour).
package com.calverex.smart.sdk.api;

import java.util.List;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public interface IThingOTAService {
    void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback);
    void registerDevOTAListener(IDevOTAListener listener);
    void startFirmwareUpgrade(List<UpgradeInfoBean> list);
    void getUpgradeProgress(IOtaProgressCallback callback);
    void onDestroy();
}
