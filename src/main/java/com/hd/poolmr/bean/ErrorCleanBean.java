package com.hd.poolmr.bean;

/**
 * Trouble-cleaning state of the LS laser robot; 1 means the robot stopped in trouble and
 * cleaning can be resumed.
 */
public class ErrorCleanBean {
    private int state;

    public ErrorCleanBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
