package com.hd.poolmr.bean;

/**
 * Base station firmware upgrade progress in percent.
 */
public class BaseOTAProcessBean {
    private int process;

    public BaseOTAProcessBean(int process) {
        this.process = process;
    }

    public int getProcess() {
        return process;
    }
}
