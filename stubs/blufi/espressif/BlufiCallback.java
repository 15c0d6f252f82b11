// Stand-in for the Espressif BluFi client (blufi.espressif, lib-blufi-android; not served by any registry; a plain stand-in):
// what a BlufiClient reports. Every method does nothing unless overridden.
package blufi.espressif;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

import blufi.espressif.response.BlufiScanResult;
import blufi.espressif.response.BlufiStatusResponse;
import blufi.espressif.response.BlufiVersionResponse;

public abstract class BlufiCallback {

    public static final int STATUS_SUCCESS = 0;
    /** Writing to the device failed (the client is closed or was never connected). */
    public static final int CODE_WRITE_DATA_FAILED = -1002;
    /** configure() got an operation mode other than station mode. */
    public static final int CODE_CONF_INVALID_OPMODE = -3000;
    /** connect() could not open a GATT connection. */
    public static final int CODE_GATT_CONNECT_FAILED = -5000;

    public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                               BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    public void onNegotiateSecurityResult(BlufiClient client, int status) {
    }

    public void onPostConfigureParams(BlufiClient client, int status) {
    }

    public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
    }

    public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
    }

    public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {
    }

    public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
    }

    public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
    }

    public void onError(BlufiClient client, int errCode) {
    }
}
