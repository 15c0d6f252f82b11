// Stand-in for the IoT platform SDK (not served by any registry): Wi-Fi + Bluetooth pairing of a device
// found by a scan (VirtualRadio): bound to the home of the token (or of homeId) after 3 s. Pending
// pairings are kept by uuid, so stopActivator(uuid) stops one started on another instance.
package com.calverex.smart.home.sdk.local;

import android.text.TextUtils;

import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Pairs no real device: a device from VirtualRadio is bound to the home in the local cloud after a
 * fixed 3 s, whereas the platform SDK pairs over Bluetooth and Wi-Fi.
 */
public class MultiModeActivator implements IMultiModeActivator {
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private final LocalCloud cloud;

    MultiModeActivator(LocalCloud cloud) {
        this.cloud = cloud;
    }

    @Override
    public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        final VirtualRadio.Nearby n = bean == null ? null : VirtualRadio.byUuid(bean.uuid);
        if (n == null || n.bleOnly) {
            cloud.postDelayed(() -> listener.onFailure(BleActivator.ERR_NOT_FOUND, "The device is not in pairing mode or cannot join Wi-Fi", null), 3000);
            return;
        }
        if (TextUtils.isEmpty(bean.ssid)) {
            cloud.post(() -> listener.onFailure(BleActivator.ERR_CLOUD, "No Wi-Fi network given", null));
            return;
        }
        final long home;
        try {
            home = TextUtils.isEmpty(bean.token) ? cloud.resolveHome(bean.homeId) : cloud.homeOfToken(bean.token);
        } catch (CloudException e) {
            cloud.post(() -> listener.onFailure(BleActivator.ERR_CLOUD, e.getMessage(), e.getCode()));
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    PENDING.remove(n.uuid);
                }
                try {
                    DeviceBean b = cloud.createDevice(n.productId, home, n.uuid, TextUtils.isEmpty(bean.mac) ? n.mac : bean.mac, false);
                    VirtualRadio.paired(n);
                    listener.onSuccess(b);
                } catch (CloudException e) {
                    listener.onFailure(BleActivator.ERR_CLOUD, e.getMessage(), e.getCode());
                }
            }
        };
        synchronized (PENDING) {
            Runnable old = PENDING.put(n.uuid, r);
            if (old != null) {
                cloud.cancel(old);
            }
        }
        cloud.postDelayed(r, 3000);
    }

    @Override
    public void stopActivator(String uuid) {
        synchronized (PENDING) {
            Runnable r = PENDING.remove(uuid);
            if (r != null) {
                cloud.cancel(r);
            }
        }
    }
}
