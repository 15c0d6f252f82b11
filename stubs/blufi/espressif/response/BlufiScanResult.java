// Stand-in for the Espressif BluFi client (blufi.espressif, lib-blufi-android; not served by any registry; a plain stand-in):
// one Wi-Fi network the device saw.
package blufi.espressif.response;

public class BlufiScanResult {

    private final String ssid;
    private final int rssi;

    public BlufiScanResult(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "ssid: " + ssid + ", rssi: " + rssi;
    }
}
