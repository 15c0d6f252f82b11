// Stand-in for the IoT platform SDK (not served by any registry): the devices "near the phone" that are
// in pairing mode. Nothing in the app tells the stand-in which product the user is pairing over Wi-Fi
// (EZ/AP send only SSID, password and token), so the product comes from here: the system property
// calverex.pairing.pids ("pid" for a Wi-Fi + Bluetooth device, "pid:ble" for a Bluetooth-only one,
// comma-separated), or addPairingDevice(...) called by a test or a host before pairing. A Bluetooth
// scan reports these devices; a pairing takes one out of pairing mode.
package com.calverex.smart.home.sdk.local;

import android.text.TextUtils;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class VirtualRadio {
    public static final int TYPE_BLE = 1;
    public static final int TYPE_WIFI_BLE = 2;

    private static List<Nearby> sNearby;

    private VirtualRadio() {
    }

    /** A device in pairing mode. */
    public static final class Nearby {
        public final String productId;
        public final boolean bleOnly;
        public final String uuid;
        public final String mac;

        Nearby(String productId, boolean bleOnly) {
            this.productId = productId;
            this.bleOnly = bleOnly;
            this.uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            this.mac = LocalCloud.isInitialized() ? LocalCloud.get().newMac() : "";
        }

        ScanDeviceBean toScanBean() {
            ScanDeviceBean b = new ScanDeviceBean();
            b.setId(uuid);
            b.setUuid(uuid);
            b.setProductId(productId);
            b.setName(ProductCatalog.get(productId).name);
            b.setMac(mac);
            b.setAddress(mac.toUpperCase(java.util.Locale.ROOT));
            b.setDeviceType(bleOnly ? TYPE_BLE : TYPE_WIFI_BLE);
            b.setConfigType(bleOnly ? ScanDeviceBean.CONFIG_TYPE_SINGLE : ScanDeviceBean.CONFIG_TYPE_WIFI);
            return b;
        }
    }

    private static List<Nearby> nearby() {
        if (sNearby == null) {
            sNearby = new ArrayList<>();
            String prop = System.getProperty("calverex.pairing.pids");
            if (!TextUtils.isEmpty(prop)) {
                for (String s : prop.split(",")) {
                    String e = s.trim();
                    if (e.isEmpty()) {
                        continue;
                    }
                    boolean ble = e.endsWith(":ble");
                    sNearby.add(new Nearby(ble ? e.substring(0, e.length() - 4) : e, ble));
                }
            }
        }
        return sNearby;
    }

    /** Puts a device of productId into pairing mode near the phone. */
    public static synchronized Nearby addPairingDevice(String productId, boolean bleOnly) {
        Nearby n = new Nearby(productId, bleOnly);
        nearby().add(n);
        return n;
    }

    public static synchronized void clear() {
        nearby().clear();
    }

    static synchronized List<Nearby> all() {
        return new ArrayList<>(nearby());
    }

    static synchronized Nearby byUuid(String uuid) {
        for (Nearby n : nearby()) {
            if (n.uuid.equals(uuid)) {
                return n;
            }
        }
        return null;
    }

    /** The first device that can join Wi-Fi (for EZ/AP pairing). */
    static synchronized Nearby firstWifi() {
        for (Nearby n : nearby()) {
            if (!n.bleOnly) {
                return n;
            }
        }
        return null;
    }

    static synchronized void paired(Nearby n) {
        nearby().remove(n);
    }
}
