// Stand-in for the IoT platform SDK (not served by any registry): a live map or path frame of a robot (type 0 map, 1 path).
package com.calverex.smart.android.sweeper.bean;

public class SweeperByteData {
    private int type;
    private byte[] data;
    private String devId;

    public SweeperByteData() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
