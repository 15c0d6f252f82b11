// Stand-in for the IoT platform SDK (not served by any registry): the IThingOTAService of the device
// plugin. startFirmwareUpgrade reports UPGRADING (progress 0..100) and then SUCCESS per module.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.sdk.api.IDevOTAListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaProgressCallback;
import com.calverex.smart.sdk.api.IThingOTAService;

import java.util.ArrayList;
import java.util.List;

public class OtaService implements IThingOTAService {
    private final LocalCloud cloud;
    private final String devId;
    private IDevOTAListener listener;
    private final ThingDevUpgradeStatusBean state = new ThingDevUpgradeStatusBean();

    OtaService(LocalCloud cloud, String devId) {
        this.cloud = cloud;
        this.devId = devId;
        state.setDevId(devId);
    }

    @Override
    public void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback) {
        try {
            List<UpgradeInfoBean> list = Firmware.info(cloud, devId);
            cloud.post(() -> callback.onSuccess(list));
        } catch (CloudException e) {
            cloud.post(() -> callback.onFailure(e.getCode(), e.getMessage()));
        }
    }

    @Override
    public void registerDevOTAListener(IDevOTAListener listener) {
        this.listener = listener;
    }

    @Override
    public void startFirmwareUpgrade(List<UpgradeInfoBean> list) {
        List<Integer> types = new ArrayList<>();
        if (list != null) {
            for (UpgradeInfoBean b : list) {
                if (b != null && b.getUpgradeStatus() == 1 && b.getVersion() != null) {
                    types.add(b.getType());
                }
            }
        }
        if (types.isEmpty() || cloud.visibleDevice(devId) == null) {
            state.setStatus(ThingDevUpgradeStatusBean.Status.FAILURE);
            cloud.post(() -> notifyListener(ThingDevUpgradeStatusBean.Status.FAILURE, 0, 0));
            return;
        }
        final int last = types.get(types.size() - 1);
        Firmware.run(cloud, devId, types, LocalCloud.latestFirmware(), new Firmware.Sink() {
            @Override
            public void progress(int type, int percent) {
                notifyListener(ThingDevUpgradeStatusBean.Status.UPGRADING, type, percent);
            }

            @Override
            public void done(int type) {
                if (type == last) {
                    notifyListener(ThingDevUpgradeStatusBean.Status.SUCCESS, type, 100);
                }
            }
        });
    }

    private void notifyListener(ThingDevUpgradeStatusBean.Status status, int type, int progress) {
        state.setStatus(status);
        state.setType(type);
        state.setProgress(progress);
        state.setUpgradeModelEnum(type == 9 ? ThingDevUpgradeStatusBean.UpgradeModel.MCU
                : type == 1 ? ThingDevUpgradeStatusBean.UpgradeModel.BLE : ThingDevUpgradeStatusBean.UpgradeModel.WIFI);
        if (listener != null) {
            listener.firmwareUpgradeStatus(copy());
        }
    }

    private ThingDevUpgradeStatusBean copy() {
        ThingDevUpgradeStatusBean b = new ThingDevUpgradeStatusBean();
        b.setDevId(devId);
        b.setStatus(state.getStatus());
        b.setType(state.getType());
        b.setProgress(state.getProgress());
        b.setUpgradeModelEnum(state.getUpgradeModelEnum());
        return b;
    }

    @Override
    public void getUpgradeProgress(IOtaProgressCallback callback) {
        ThingDevUpgradeStatusBean b = copy();
        cloud.post(() -> callback.onSuccess(b));
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
