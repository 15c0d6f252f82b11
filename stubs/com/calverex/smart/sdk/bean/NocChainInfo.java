// Stand-in for the IoT platform SDK (not served by any registry): a Matter cloud answer (the local cloud offers no Matter services, so nothing fills it).
package com.calverex.smart.sdk.bean;

public class NocChainInfo {
    public NocChainInfo() {
    }
}
