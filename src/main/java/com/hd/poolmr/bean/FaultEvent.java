/*
 * Holds either a fault state string or an int fault code, chosen by the constructor. The one that
 * is not set stays null or zero, and the setters can change either one later.
 */
package com.hd.poolmr.bean;

public class FaultEvent {
    String faultState;
    int fault;

    public FaultEvent(String faultState) {
        this.faultState = faultState;
    }

    public FaultEvent(int fault) {
        this.fault = fault;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }

    public String getFaultState() {
        return faultState;
    }

    public void setFaultState(String faultState) {
        this.faultState = faultState;
    }
}
