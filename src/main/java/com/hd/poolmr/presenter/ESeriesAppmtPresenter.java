/*
 * Turns the schedule screens' requests into SDK timer calls for one device and routes the answers
 * back to the bound view. bindingView must come before any request, since every request uses its
 * devId. unbundlingView clears the context and view, and each callback checks them before touching
 * the screen. setTimer turns a TimerBuild into the timer's actions JSON and adds or updates it;
 * deleteTimer and switchTimerState change one timer's status by its id.
 */
package com.hd.poolmr.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.bean.ESeriesAppmtBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.TimerTask;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The schedules of an E-series robot, kept as timers of the SDK under the task
 * Constant.APPOINTMENT_TASK_NAME. A schedule starts cleaning at its time on its days (loops, one
 * '0'/'1' per day) with its suction and water: its dps are CLEAN_SWITCH_ON, FAN_NORMAL's dp with
 * the fan level and WATER_NORNAL's dp with the water level, each dp from the active table (water
 * only when the model's table has it). A saved schedule is posted as a TimerBuild event, which the
 * schedule lists reload on, and closes the edit screen.
 */
public class ESeriesAppmtPresenter {
    /**
     * The device the schedules belong to; the list rows read it.
     */
    public String devId;
    /**
     * Both are cleared by unbundlingView, so every use below is guarded by a null check.
     */
    private Context mContext;
    private IESeriesAppmtView mView;

    public void bindingView(Context context, IESeriesAppmtView view, String devId) {
        this.mContext = context;
        this.mView = view;
        this.devId = devId;
    }

    public void unbundlingView() {
        mContext = null;
        mView = null;
    }

    /**
     * On success the view gets the TimerTask; on error it gets a toast and null, so a list screen
     * is always answered.
     */
    public void getTimerList() {
        ThingHomeSdk.getTimerInstance().getTimerList(Constant.APPOINTMENT_TASK_NAME, devId, TimerDeviceTypeEnum.DEVICE,
                new IThingDataCallback<TimerTask>() {
                    @Override
                    public void onSuccess(TimerTask result) {
                        if (mView != null) {
                            mView.getTimerList(result);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showError(errorMessage);
                        if (mView != null) {
                            mView.getTimerList(null);
                        }
                    }
                });
    }

    /**
     * Adds the schedule, or updates it when it carries a timeId.
     */
    public void setTimer(TimerBuild timerBuild) {
        // A LinkedHashMap keeps the dps in the order put: the switch first, then fan, then water.
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put(Constant.commandMap.get("CLEAN_SWITCH_ON").getDp(), Constant.commandMap.get("CLEAN_SWITCH_ON").getMethod());
        dps.put(Constant.commandMap.get("FAN_NORMAL").getDp(), timerBuild.getFanMode());
        // Water is added only when the active command table has a WATER_NORNAL entry; otherwise
        // the timer carries just the switch and the fan.
        if (Constant.commandMap.get("WATER_NORNAL") != null) {
            dps.put(Constant.commandMap.get("WATER_NORNAL").getDp(), timerBuild.getWaterMode());
        }
        // The actions JSON is one object such as {"time":"08:30","dps":{...}}, with the time
        // string taken from the TimerBuild as it is.
        Map<String, Object> actions = new LinkedHashMap<>();
        actions.put("time", timerBuild.getTime());
        actions.put("dps", dps);
        // Every saved schedule, new or edited, is written with status OPEN, so editing a schedule
        // that was off turns it back on.
        ThingTimerBuilder.Builder builder = new ThingTimerBuilder.Builder()
                .taskName(Constant.APPOINTMENT_TASK_NAME)
                .devId(devId)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(JSON.toJSONString(actions))
                .loops(timerBuild.getLoops())
                .status(ESeriesAppmtBean.OPEN)
                .appPush(false);
        // One callback serves both the add and the update path; it hides the dialog that was shown
        // before the request in either case.
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideDialog();
                }
                showError(error);
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.hideDialog();
                }
                // The same TimerBuild object is posted as the event, so subscribers receive the
                // values that were saved.
                EventBus.getDefault().post(timerBuild);
                // The edit screen is closed only when the bound context is an Activity.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        };
        if (mView != null) {
            mView.showDialog();
        }
        // An empty timeId, the default "", means a new timer; otherwise the id is parsed as a
        // long, so "12345" updates timer 12345.
        if (TextUtils.isEmpty(timerBuild.getTimeId())) {
            ThingHomeSdk.getTimerInstance().addTimer(builder.build(), callback);
        } else {
            ThingHomeSdk.getTimerInstance().updateTimer(builder.timerId(Long.parseLong(timerBuild.getTimeId())).build(), callback);
        }
    }

    /**
     * The id is sent as a one-element list; the view learns the outcome through
     * deleteTimerState(true or false).
     */
    public void deleteTimer(String timerId) {
        ThingHomeSdk.getTimerInstance().updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, Collections.singletonList(timerId),
                TimerUpdateEnum.DELETE, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        showError(error);
                        if (mView != null) {
                            mView.deleteTimerState(false);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (mView != null) {
                            mView.deleteTimerState(true);
                        }
                    }
                });
    }

    /**
     * Turns the schedule on (state ESeriesAppmtBean.OPEN) or off.
     */
    public void switchTimerState(ESeriesAppmtBean bean, int state) {
        // A state equal to OPEN maps to TimerUpdateEnum.OPEN and every other value to CLOSE.
        ThingHomeSdk.getTimerInstance().updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE,
                Collections.singletonList(String.valueOf(bean.getTimeId())),
                state == ESeriesAppmtBean.OPEN ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        showError(error);
                        // After a failed switch the list is reloaded from the cloud, so the screen
                        // shows the timer's real state again; success leaves the view as it is.
                        getTimerList();
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    /**
     * Errors are shown only while a context is bound; after unbundlingView they are dropped.
     */
    private void showError(String error) {
        if (mContext != null) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A schedule being made or changed. A new one starts at the current time, on no day, with
     * small suction and middle water; timeId is empty until the schedule exists.
     */
    public static class TimerBuild {
        /**
         * setTimer uses the presenter's devId, not this field.
         */
        private String devId;
        private String timeId = "";
        /**
         * The time is fixed when the object is made, in 24-hour "HH:mm" with an English locale,
         * e.g. "14:05".
         */
        private String time = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
        /**
         * Seven characters, one per day; all '0' means the schedule repeats on no day.
         */
        private String loops = "0000000";
        private String fanMode = "small";
        private String waterMode = "middle";

        public String getDevId() {
            return devId;
        }

        public TimerBuild setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public String getTimeId() {
            return timeId;
        }

        public TimerBuild setTimeId(String timeId) {
            this.timeId = timeId;
            return this;
        }

        public String getTime() {
            return time;
        }

        public TimerBuild setTime(String time) {
            this.time = time;
            return this;
        }

        public String getLoops() {
            return loops;
        }

        public TimerBuild setLoops(String loops) {
            this.loops = loops;
            return this;
        }

        public String getFanMode() {
            return fanMode;
        }

        public TimerBuild setFanMode(String fanMode) {
            this.fanMode = fanMode;
            return this;
        }

        public String getWaterMode() {
            return waterMode;
        }

        public TimerBuild setWaterMode(String waterMode) {
            this.waterMode = waterMode;
            return this;
        }
    }
}
