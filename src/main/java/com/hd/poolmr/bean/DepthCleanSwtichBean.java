/*
 * Wraps a status value. The constructor accepts any object, but the setter accepts only a String.
 */
package com.hd.poolmr.bean;

public class DepthCleanSwtichBean {
    private Object status;

    public Object getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DepthCleanSwtichBean(Object status) {
        this.status = status;
    }
}
