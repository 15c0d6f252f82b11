// Stand-in for the IoT platform SDK (not served by any registry): result of a P2P channel operation.
package com.calverex.smart.sweepe.p2p.callback;

public interface SweeperP2PCallback {
    void onSuccess();
    void onFailure(int code);
}
