/*
 * Holds a fault either as text or as an int code, depending on the constructor. The other field
 * stays null or zero until its setter is called.
 */
package com.hd.poolmr.bean;

public class ExtendErrorBean {
    String faultStr;
    int fault;

    public ExtendErrorBean(String faultStr) {
        this.faultStr = faultStr;
    }

    public ExtendErrorBean(int fault) {
        this.fault = fault;
    }

    public String getFaultStr() {
        return faultStr;
    }

    public void setFaultStr(String faultStr) {
        this.faultStr = faultStr;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }
}
