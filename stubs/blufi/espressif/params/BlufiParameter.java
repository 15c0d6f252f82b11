// Stand-in for the Espressif BluFi client (blufi.espressif, lib-blufi-android; not served by any registry; a plain stand-in):
// protocol constants: Wi-Fi operation modes and the GATT UUIDs of the BluFi service.
package blufi.espressif.params;

import java.util.UUID;

public final class BlufiParameter {

    public static final int OP_MODE_NULL = 0x00;
    public static final int OP_MODE_STA = 0x01;

    public static final UUID UUID_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BlufiParameter() {
    }
}
