// Stand-in for the IoT platform SDK (not served by any registry): one timer of a device (time HH:mm, loops 7 chars of 0/1, status 1 on, value the dps JSON).
package com.calverex.smart.sdk.bean;

public class Timer {
    private String timerId;
    private String time;
    private String loops;
    private int status;
    private String value;
    private boolean appPush;
    private String devId;

    public Timer() {
    }

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isAppPush() {
        return appPush;
    }

    public void setAppPush(boolean appPush) {
        this.appPush = appPush;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
