// Stand-in for the IoT platform SDK (not served by any registry): the IThingDevice that
// ThingHomeSdk.newDeviceInstance(devId) returns. Several may live for one devId; a dp report reaches
// the listener of each of them.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.List;
import java.util.Map;

public class LocalDevice implements IThingDevice {
    private final LocalCloud cloud;
    private final String devId;
    private IDevListener listener;

    LocalDevice(LocalCloud cloud, String devId) {
        this.cloud = cloud;
        this.devId = devId;
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        cloud.addDevListener(devId, listener);
    }

    @Override
    public void unRegisterDevListener() {
        if (listener != null) {
            cloud.removeDevListener(devId, listener);
            listener = null;
        }
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }

    /** Merges the dps into the device and echoes them to the listeners of the device (after onSuccess). */
    @Override
    public void publishDps(String dps, IResultCallback callback) {
        try {
            // The success answer is posted before the report, so it arrives first.
            cloud.publishDps(devId, dps, callback == null ? null : callback::onSuccess);
        } catch (CloudException e) {
            fail(callback, e);
        }
    }

    /** The device answers by reporting the current values of dpIds through onDpUpdate. */
    @Override
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        try {
            cloud.reportDps(devId, dpIds, callback == null ? null : callback::onSuccess);
        } catch (CloudException e) {
            fail(callback, e);
        }
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        try {
            cloud.removeDevice(devId, false);
            if (callback != null) {
                cloud.post(callback::onSuccess);
            }
        } catch (CloudException e) {
            fail(callback, e);
        }
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        try {
            cloud.removeDevice(devId, true);
            if (callback != null) {
                cloud.post(callback::onSuccess);
            }
        } catch (CloudException e) {
            fail(callback, e);
        }
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        try {
            cloud.renameDevice(devId, name);
            if (callback != null) {
                cloud.post(callback::onSuccess);
            }
        } catch (CloudException e) {
            fail(callback, e);
        }
    }

    @Override
    public void saveDeviceProperty(String key, String value, IResultCallback callback) {
        try {
            cloud.saveProperty(devId, key, value);
            if (callback != null) {
                cloud.post(callback::onSuccess);
            }
        } catch (CloudException e) {
            fail(callback, e);
        }
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        try {
            Map<String, String> props = cloud.properties(devId);
            cloud.post(() -> callback.onSuccess(props));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    private void fail(IResultCallback callback, CloudException e) {
        if (callback != null) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
