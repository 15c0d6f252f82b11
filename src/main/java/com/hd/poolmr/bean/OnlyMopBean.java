package com.hd.poolmr.bean;

/**
 * Mop-only mode. Newer firmware reports the sweep/mop mode as text (state), older firmware as a
 * plain switch (isOpen); state is null for the switch form.
 */
public class OnlyMopBean {
    private String state;
    private boolean isOpen;

    public OnlyMopBean(String state) {
        this.state = state;
    }

    public OnlyMopBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getState() {
        return state;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
