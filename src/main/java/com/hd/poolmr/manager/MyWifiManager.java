package com.hd.poolmr.manager;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi network the phone is on.
 */
public class MyWifiManager {
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * The name of the connected Wi-Fi network without the quotes Android puts round it, or ""
     * when the phone is on no Wi-Fi or may not read its name (no location permission).
     */
    public static String getSSID(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return "";
        }
        WifiInfo info = manager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return UNKNOWN_SSID.equals(ssid) ? "" : ssid;
    }
}
