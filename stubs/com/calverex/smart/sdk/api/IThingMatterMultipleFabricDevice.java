// Stand-in for the IoT platform SDK (not served by any registry): a Matter device shared with several fabrics.
package com.calverex.smart.sdk.api;

public interface IThingMatterMultipleFabricDevice {
    /** The pairing passcode of a further fabric (a cloud answer; the local cloud has none). */
    class MultipleFabricPasscode {
        public String passcode;
        public String manualCode;
        public String qrCode;

        public MultipleFabricPasscode() {
        }
    }
}
