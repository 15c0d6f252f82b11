package com.hd.poolmr.bean;

/**
 * Work state of the device as the device names it.
 */
public class WorkStatusBean {
    private String workStatus;

    public WorkStatusBean(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkStatus() {
        return workStatus;
    }
}
