// Stand-in for the IoT platform SDK (not served by any registry): firmware info and upgrades of the local
// cloud's devices. Each device reports FACTORY_FIRMWARE per module; the cloud offers
// LocalCloud.latestFirmware() (system property calverex.ota.latest, else 1.1.0). An upgrade runs in steps
// of 10 % every 300 ms and then stores the new version.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Firmware {
    static final long STEP_MS = 300;

    private Firmware() {
    }

    interface Sink {
        void progress(int type, int percent);

        void done(int type);
    }

    static String typeName(int type) {
        switch (type) {
            case 0:
                return "Wi-Fi module";
            case 1:
                return "Bluetooth module";
            case 9:
                return "MCU";
            default:
                return "Module " + type;
        }
    }

    static List<UpgradeInfoBean> info(LocalCloud cloud, String devId) throws CloudException {
        List<UpgradeInfoBean> list = new ArrayList<>();
        String latest = LocalCloud.latestFirmware();
        for (Map.Entry<Integer, String> e : cloud.firmware(devId).entrySet()) {
            boolean newer = LocalCloud.compareVersions(latest, e.getValue()) > 0;
            UpgradeInfoBean b = new UpgradeInfoBean();
            b.setType(e.getKey());
            b.setTypeDesc(typeName(e.getKey()));
            b.setCurrentVersion(e.getValue());
            b.setVersion(newer ? latest : null);
            b.setUpgradeStatus(newer ? 1 : 0);
            b.setUpgradeType(0);
            b.setDesc(newer ? typeName(e.getKey()) + " firmware " + latest : "");
            list.add(b);
        }
        return list;
    }

    static List<BLEUpgradeBean> bleInfo(LocalCloud cloud, String devId) throws CloudException {
        List<BLEUpgradeBean> list = new ArrayList<>();
        for (UpgradeInfoBean u : info(cloud, devId)) {
            BLEUpgradeBean b = new BLEUpgradeBean();
            b.setType(u.getType());
            b.setVersion(u.getVersion());
            b.setCurrentVersion(u.getCurrentVersion());
            b.setUpgradeStatus(u.getUpgradeStatus());
            b.setDesc(u.getDesc());
            b.setUpgradeType(u.getUpgradeType());
            // The local cloud has no firmware files to download.
            b.setUrl(null);
            list.add(b);
        }
        return list;
    }

    /** Upgrades each module in types one after the other; returns the runnables so they can be cancelled. */
    static List<Runnable> run(LocalCloud cloud, String devId, List<Integer> types, String version, Sink sink) {
        List<Runnable> steps = new ArrayList<>();
        long t = STEP_MS;
        for (final int type : types) {
            for (int p = 0; p <= 100; p += 10) {
                final int percent = p;
                Runnable r = () -> sink.progress(type, percent);
                steps.add(r);
                cloud.postDelayed(r, t);
                t += STEP_MS;
            }
            Runnable done = () -> {
                cloud.setFirmware(devId, type, version);
                sink.done(type);
            };
            steps.add(done);
            cloud.postDelayed(done, t);
            t += STEP_MS;
        }
        return steps;
    }
}
