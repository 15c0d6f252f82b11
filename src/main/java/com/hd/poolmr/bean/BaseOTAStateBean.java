package com.hd.poolmr.bean;

/**
 * Base station firmware upgrade state code as text ("0" idle, "1" upgrading, "2" done, "3"
 * failed).
 */
public class BaseOTAStateBean {
    private String state;

    public BaseOTAStateBean(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
