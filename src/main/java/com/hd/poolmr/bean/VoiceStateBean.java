package com.hd.poolmr.bean;

/**
 * Voice pack state as the device reports it.
 */
public class VoiceStateBean {
    private String state;

    public VoiceStateBean(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
