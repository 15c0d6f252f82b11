package com.hd.poolmr.bean;

/**
 * Base station work state as the device reports it.
 */
public class BaseStationStateBean {
    private String state;

    public BaseStationStateBean(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
