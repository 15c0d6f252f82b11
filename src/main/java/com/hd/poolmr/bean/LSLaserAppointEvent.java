package com.hd.poolmr.bean;

/**
 * Appointment (timer) frame of the LS laser robot, as the hex text the device reports.
 */
public class LSLaserAppointEvent {
    private String data;

    public LSLaserAppointEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
