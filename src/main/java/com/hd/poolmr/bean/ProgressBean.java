/*
 * Immutable holder for one integer progress value, set at construction.
 */
package com.hd.poolmr.bean;

public class ProgressBean {
    private int progress;

    public ProgressBean(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

}
