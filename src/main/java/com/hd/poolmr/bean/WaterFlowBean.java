package com.hd.poolmr.bean;

/**
 * Water flow reading of the pool robot.
 */
public class WaterFlowBean {
    public int waterFlow;

    public WaterFlowBean(int waterFlow) {
        this.waterFlow = waterFlow;
    }
}
