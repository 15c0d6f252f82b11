// Stand-in for the IoT platform SDK (not served by any registry): Wi-Fi pairing (EZ or AP). The first
// Wi-Fi device in pairing mode (VirtualRadio) is found after 1 s, bound to the home of the token after
// 2 s (onStep "device_find", "device_bind_success", then onActiveSuccess). With none, onError comes
// when the builder's timeout (seconds) runs out.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

public class WifiActivator implements IThingActivator {
    private final LocalCloud cloud;
    private final ActivatorBuilder builder;
    private Runnable find;
    private Runnable bind;
    private Runnable timeout;

    WifiActivator(LocalCloud cloud, ActivatorBuilder builder) {
        this.cloud = cloud;
        this.builder = builder;
    }

    @Override
    public void start() {
        stop();
        final IThingSmartActivatorListener l = builder.getListener();
        final long home;
        try {
            home = cloud.homeOfToken(builder.getToken());
        } catch (CloudException e) {
            if (l != null) {
                cloud.post(() -> l.onError(e.getCode(), e.getMessage()));
            }
            return;
        }
        if (android.text.TextUtils.isEmpty(builder.getSsid())) {
            if (l != null) {
                cloud.post(() -> l.onError(LocalCloud.ERR_PARAM, "No Wi-Fi network given"));
            }
            return;
        }
        final VirtualRadio.Nearby n = VirtualRadio.firstWifi();
        if (n == null) {
            timeout = () -> {
                if (l != null) {
                    l.onError("TIMEOUT", "No device in pairing mode answered within " + builder.getTimeOut() + " s");
                }
            };
            cloud.postDelayed(timeout, Math.max(1, builder.getTimeOut()) * 1000L);
            return;
        }
        find = () -> {
            if (l != null) {
                l.onStep("device_find", n.uuid);
            }
        };
        bind = () -> {
            try {
                DeviceBean b = cloud.createDevice(n.productId, home, n.uuid, n.mac, false);
                VirtualRadio.paired(n);
                if (l != null) {
                    l.onStep("device_bind_success", b);
                    l.onActiveSuccess(b);
                }
            } catch (CloudException e) {
                if (l != null) {
                    l.onError(e.getCode(), e.getMessage());
                }
            }
        };
        cloud.postDelayed(find, 1000);
        cloud.postDelayed(bind, 2000);
    }

    @Override
    public void stop() {
        for (Runnable r : new Runnable[]{find, bind, timeout}) {
            if (r != null) {
                cloud.cancel(r);
            }
        }
        find = null;
        bind = null;
        timeout = null;
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
