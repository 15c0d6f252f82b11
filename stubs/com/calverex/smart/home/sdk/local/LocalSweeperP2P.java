// Stand-in for the IoT platform SDK (not served by any registry): the P2P map channel of one robot. It
// connects to an online robot of the account; data arrives only when a robot sends it (push, device
// side, for tests and simulations).
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.optimus.sweeper.api.IThingSweeperP2P;
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.calverex.smart.sweepe.p2p.manager.DownloadType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalSweeperP2P implements IThingSweeperP2P {
    public static final int ERR_OFFLINE = -3;
    public static final int ERR_NOT_CONNECTED = -1;

    private static final Map<String, List<SweeperP2PDataCallback>> OBSERVERS = new HashMap<>();

    private final LocalCloud cloud;
    private final String devId;
    private volatile boolean connected;
    private SweeperP2PDataCallback observer;

    LocalSweeperP2P(LocalCloud cloud, String devId) {
        this.cloud = cloud;
        this.devId = devId;
    }

    /** Data (hex text; type 0 map, 1 path) from a robot to its observers. */
    public static void push(String devId, int type, String hex) {
        List<SweeperP2PDataCallback> list;
        synchronized (OBSERVERS) {
            list = OBSERVERS.get(devId);
        }
        if (list == null) {
            return;
        }
        SweeperP2PBean b = new SweeperP2PBean();
        b.setType(type);
        b.setData(hex);
        for (SweeperP2PDataCallback cb : list) {
            LocalCloud.get().post(() -> cb.receiveData(type, b));
        }
    }

    @Override
    public boolean checkP2PActive() {
        return connected;
    }

    @Override
    public void connectDeviceByP2P(SweeperP2PCallback callback) {
        LocalCloud.DeviceRec d = cloud.visibleDevice(devId);
        if (d == null || !d.bean.getIsOnline()) {
            cloud.post(() -> callback.onFailure(ERR_OFFLINE));
            return;
        }
        connected = true;
        cloud.post(callback::onSuccess);
    }

    @Override
    public void startObserverSweeperDataByP2P(DownloadType type, SweeperP2PCallback callback, SweeperP2PDataCallback dataCallback) {
        if (!connected) {
            cloud.post(() -> callback.onFailure(ERR_NOT_CONNECTED));
            return;
        }
        stopObserving();
        observer = dataCallback;
        synchronized (OBSERVERS) {
            List<SweeperP2PDataCallback> list = OBSERVERS.get(devId);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                OBSERVERS.put(devId, list);
            }
            list.add(dataCallback);
        }
        cloud.post(callback::onSuccess);
    }

    private void stopObserving() {
        if (observer != null) {
            synchronized (OBSERVERS) {
                List<SweeperP2PDataCallback> list = OBSERVERS.get(devId);
                if (list != null) {
                    list.remove(observer);
                }
            }
            observer = null;
        }
    }

    @Override
    public void onDestroyP2P() {
        stopObserving();
        connected = false;
    }
}
