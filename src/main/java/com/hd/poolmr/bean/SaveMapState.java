package com.hd.poolmr.bean;

/**
 * Map saving state of the robot; "new" means a new map was built and can be saved.
 */
public class SaveMapState {
    private String state;

    public SaveMapState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
