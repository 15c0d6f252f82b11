// Stand-in for the IoT platform SDK (not served by any registry): a frame received over a robot's P2P channel (hex text).
package com.calverex.smart.sweepe.p2p.bean;

public class SweeperP2PBean {
    private String data;
    private int type;

    public SweeperP2PBean() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
