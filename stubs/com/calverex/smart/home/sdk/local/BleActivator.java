// Stand-in for the IoT platform SDK (not served by any registry): Bluetooth-only pairing of a device
// found by a scan (VirtualRadio). The product id is the one the app sends in the bean, else the one the
// scan reported for the uuid. Pending pairings are kept by uuid, so stopActivator(uuid) stops one
// started on another instance.
package com.calverex.smart.home.sdk.local;

import android.text.TextUtils;

import com.calverex.smart.sdk.api.IBleActivatorListener;
import com.calverex.smart.sdk.bean.BleActivatorBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class BleActivator {
    public static final int ERR_NOT_FOUND = 1;
    public static final int ERR_CLOUD = 2;
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private final LocalCloud cloud;

    BleActivator(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public void startActivator(BleActivatorBean bean, IBleActivatorListener listener) {
        final VirtualRadio.Nearby n = bean == null ? null : VirtualRadio.byUuid(bean.uuid);
        if (n == null) {
            cloud.postDelayed(() -> listener.onFailure(ERR_NOT_FOUND, "The device is not in pairing mode or out of range", null), 3000);
            return;
        }
        String pid = TextUtils.isEmpty(bean.productId) ? n.productId : bean.productId;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    PENDING.remove(n.uuid);
                }
                try {
                    DeviceBean b = cloud.createDevice(pid, bean.homeId, n.uuid, n.mac, n.bleOnly);
                    VirtualRadio.paired(n);
                    listener.onSuccess(b);
                } catch (CloudException e) {
                    listener.onFailure(ERR_CLOUD, e.getMessage(), e.getCode());
                }
            }
        };
        synchronized (PENDING) {
            PENDING.put(n.uuid, r);
        }
        cloud.postDelayed(r, 2000);
    }

    public void stopActivator(String uuid) {
        synchronized (PENDING) {
            Runnable r = PENDING.remove(uuid);
            if (r != null) {
                cloud.cancel(r);
            }
        }
    }
}
