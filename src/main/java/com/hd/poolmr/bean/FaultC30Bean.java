/*
 * Holds a fault either as text or as an int code, chosen by the constructor. The field that is not
 * set stays null or zero, and the setters can fill or change either one later.
 */
package com.hd.poolmr.bean;

public class FaultC30Bean {
    String faultStr;
    int fault;

    public FaultC30Bean(String faultStr) {
        this.faultStr = faultStr;
    }

    public FaultC30Bean(int fault) {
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
