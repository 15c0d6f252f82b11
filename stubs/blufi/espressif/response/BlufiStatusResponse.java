// Stand-in for the Espressif BluFi client (blufi.espressif, lib-blufi-android; not served by any registry; a plain stand-in):
// the device's Wi-Fi state as it reports it after a configuration.
package blufi.espressif.response;

import blufi.espressif.params.BlufiParameter;

public class BlufiStatusResponse {

    /** staConnectionStatus value: joined the network. */
    public static final int STA_CONNECTED = 0;
    /** staConnectionStatus value: not joined. */
    public static final int STA_NOT_CONNECTED = 1;

    private final int opMode;
    private final int staConnectionStatus;
    private final String staSSID;

    public BlufiStatusResponse(int opMode, int staConnectionStatus, String staSSID) {
        this.opMode = opMode;
        this.staConnectionStatus = staConnectionStatus;
        this.staSSID = staSSID;
    }

    /** Whether the station has joined the network. */
    public boolean isStaConnectWifi() {
        return staConnectionStatus == STA_CONNECTED;
    }

    /** A readable summary, e.g. "OpMode: STA\nStation connect Wi-Fi now\nStation connect Wi-Fi ssid: home". */
    public String generateValidInfo() {
        StringBuilder info = new StringBuilder("OpMode: ");
        info.append(opMode == BlufiParameter.OP_MODE_STA ? "STA" : "NULL");
        if (opMode == BlufiParameter.OP_MODE_STA) {
            info.append(staConnectionStatus == STA_CONNECTED ? "\nStation connect Wi-Fi now" : "\nStation disconnect Wi-Fi now");
            if (staSSID != null) {
                info.append("\nStation connect Wi-Fi ssid: ").append(staSSID);
            }
        }
        return info.toString();
    }
}
