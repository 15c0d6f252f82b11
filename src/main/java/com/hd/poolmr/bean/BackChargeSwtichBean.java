/*
 * The status can be any Object when passed to the constructor but only a String through setStatus,
 * so callers of getStatus must check its type.
 */
package com.hd.poolmr.bean;

public class BackChargeSwtichBean {

    private Object status;

    public Object getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BackChargeSwtichBean(Object status) {
        this.status = status;
    }
}
