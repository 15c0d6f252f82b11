// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getTimerInstance(), the
// timers of a device kept by the local cloud (per device and task name).
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.Timer;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;

public class TimerManager {
    private final LocalCloud cloud;

    TimerManager(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public void addTimer(ThingTimerBuilder builder, IResultCallback callback) {
        try {
            cloud.addTimer(builder.getTaskName(), builder.getDevId(), builder.getActions(), builder.getLoops(),
                    builder.getStatus(), builder.isAppPush());
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void updateTimer(ThingTimerBuilder builder, IResultCallback callback) {
        try {
            cloud.updateTimer(builder.getTimerId(), builder.getDevId(), builder.getActions(), builder.getLoops(),
                    builder.getStatus(), builder.isAppPush());
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /** op OPEN / CLOSE switches the timers, DELETE (or null) removes them. */
    public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum op, IResultCallback callback) {
        try {
            cloud.updateTimerStatus(devId, timerIds, op == null ? null : op.name());
            cloud.post(callback::onSuccess);
        } catch (CloudException | NumberFormatException e) {
            String code = e instanceof CloudException ? ((CloudException) e).getCode() : LocalCloud.ERR_PARAM;
            cloud.post(() -> callback.onError(code, e.getMessage()));
        }
    }

    public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, IThingDataCallback<TimerTask> callback) {
        try {
            List<Timer> list = new ArrayList<>();
            for (LocalCloud.TimerRec r : cloud.timers(taskName, devId)) {
                Timer t = new Timer();
                t.setTimerId(String.valueOf(r.timerId));
                t.setTime(r.time);
                t.setLoops(r.loops);
                t.setStatus(r.status);
                t.setValue(r.value);
                t.setAppPush(r.appPush);
                t.setDevId(r.devId);
                list.add(t);
            }
            TimerTask task = new TimerTask();
            task.setTaskName(taskName);
            task.setTimerList(list);
            cloud.post(() -> callback.onSuccess(task));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
