// Stand-in for the IoT platform SDK (not served by any registry): a timer to add or update. actions is
// a JSON object {"time": "HH:mm", "dps": {...}}; loops is 7 chars of 0/1, one per weekday.
package com.calverex.smart.android.device.builder;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

public class ThingTimerBuilder {
    private long timerId;
    private String taskName;
    private String devId;
    private TimerDeviceTypeEnum deviceType;
    private String actions;
    private String loops;
    private int status;
    private boolean appPush;

    private ThingTimerBuilder() {
    }

    public long getTimerId() {
        return timerId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getDevId() {
        return devId;
    }

    public TimerDeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public String getActions() {
        return actions;
    }

    public String getLoops() {
        return loops;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAppPush() {
        return appPush;
    }

    public static class Builder {
        private final ThingTimerBuilder b = new ThingTimerBuilder();

        public Builder timerId(long timerId) {
            b.timerId = timerId;
            return this;
        }

        public Builder taskName(String taskName) {
            b.taskName = taskName;
            return this;
        }

        public Builder devId(String devId) {
            b.devId = devId;
            return this;
        }

        public Builder deviceType(TimerDeviceTypeEnum deviceType) {
            b.deviceType = deviceType;
            return this;
        }

        public Builder actions(String actions) {
            b.actions = actions;
            return this;
        }

        public Builder loops(String loops) {
            b.loops = loops;
            return this;
        }

        public Builder status(int status) {
            b.status = status;
            return this;
        }

        public Builder appPush(boolean appPush) {
            b.appPush = appPush;
            return this;
        }

        public ThingTimerBuilder build() {
            ThingTimerBuilder t = new ThingTimerBuilder();
            t.timerId = b.timerId;
            t.taskName = b.taskName;
            t.devId = b.devId;
            t.deviceType = b.deviceType;
            t.actions = b.actions;
            t.loops = b.loops;
            t.status = b.status;
            t.appPush = b.appPush;
            return t;
        }
    }
}
