package com.hd.poolmr.bean;

/**
 * Air purifier fan speed step, 1 to 15.
 */
public class FanSpeedNumBean {
    private int num;

    public FanSpeedNumBean(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
