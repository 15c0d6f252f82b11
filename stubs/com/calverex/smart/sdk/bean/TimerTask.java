// Stand-in for the IoT platform SDK (not served by any registry): the timers of a task of a device.
package com.calverex.smart.sdk.bean;

import java.util.List;

public class TimerTask {
    private String taskName;
    private List<Timer> timerList;

    public TimerTask() {
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<Timer> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<Timer> timerList) {
        this.timerList = timerList;
    }
}
