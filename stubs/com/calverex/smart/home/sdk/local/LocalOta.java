// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.newOTAInstance(devId).
// startOta upgrades every module with a newer version: onProgress(type, 0..100) then onSuccess(type).
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IThingOta;

import java.util.ArrayList;
import java.util.List;

public class LocalOta implements IThingOta {
    private final LocalCloud cloud;
    private final String devId;
    private IOtaListener listener;
    private List<Runnable> steps = new ArrayList<>();

    LocalOta(LocalCloud cloud, String devId) {
        this.cloud = cloud;
        this.devId = devId;
    }

    @Override
    public void getOtaInfo(IGetOtaInfoCallback callback) {
        try {
            List<UpgradeInfoBean> list = Firmware.info(cloud, devId);
            cloud.post(() -> callback.onSuccess(list));
        } catch (CloudException e) {
            cloud.post(() -> callback.onFailure(e.getCode(), e.getMessage()));
        }
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    @Override
    public void startOta() {
        final IOtaListener l = listener;
        List<Integer> types = new ArrayList<>();
        try {
            if (cloud.requireDevice(devId).bean.isShare) {
                throw new CloudException(LocalCloud.ERR_NO_PERMISSION, "Only the owner of the device can upgrade it");
            }
            for (UpgradeInfoBean b : Firmware.info(cloud, devId)) {
                if (b.getUpgradeStatus() == 1) {
                    types.add(b.getType());
                }
            }
            if (types.isEmpty()) {
                throw new CloudException("NO_UPGRADE", "The firmware is already the latest version");
            }
        } catch (CloudException e) {
            if (l != null) {
                cloud.post(() -> l.onFailure(0, e.getCode(), e.getMessage()));
            }
            return;
        }
        cancel();
        steps = Firmware.run(cloud, devId, types, LocalCloud.latestFirmware(), new Firmware.Sink() {
            @Override
            public void progress(int type, int percent) {
                if (l != null) {
                    if (percent == 0) {
                        l.onStatusChanged(2, type);
                    }
                    l.onProgress(type, percent);
                }
            }

            @Override
            public void done(int type) {
                if (l != null) {
                    l.onSuccess(type);
                }
            }
        });
    }

    private void cancel() {
        for (Runnable r : steps) {
            cloud.cancel(r);
        }
        steps = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
