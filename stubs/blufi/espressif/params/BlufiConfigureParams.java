// Stand-in for the Espressif BluFi client (blufi.espressif, lib-blufi-android; not served by any registry; a plain stand-in):
// what configure() sends to the device: the operation mode and, in station mode, the network to join.
package blufi.espressif.params;

import java.io.Serializable;

public class BlufiConfigureParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private int opMode = BlufiParameter.OP_MODE_NULL;
    private byte[] staSSIDBytes;
    private String staPassword;

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public byte[] getStaSSIDBytes() {
        return staSSIDBytes;
    }

    public void setStaSSIDBytes(byte[] staSSIDBytes) {
        this.staSSIDBytes = staSSIDBytes;
    }

    public String getStaPassword() {
        return staPassword;
    }

    public void setStaPassword(String staPassword) {
        this.staPassword = staPassword;
    }
}
