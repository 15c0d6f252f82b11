// Stand-in for the IoT platform SDK (not served by any registry): data received over the P2P channel.
package com.calverex.smart.sweepe.p2p.callback;

import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;

public interface SweeperP2PDataCallback {
    void receiveData(int type, SweeperP2PBean bean);
    void onFailure(int code);
}
