// Stand-in for the Espressif BluFi client (blufi.espressif, lib-blufi-android; not served by any registry; a plain stand-in):
// the device's BluFi protocol version.
package blufi.espressif.response;

public class BlufiVersionResponse {

    private final int major;
    private final int minor;

    public BlufiVersionResponse(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /** "V" + major + "." + minor. */
    public String getVersionString() {
        return "V" + major + "." + minor;
    }
}
