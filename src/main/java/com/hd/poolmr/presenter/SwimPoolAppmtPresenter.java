package com.hd.poolmr.presenter;

import android.content.Context;

import com.hd.poolmr.Constant;
import com.hd.poolmr.base.BasePresenter;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.Collections;

/**
 * The timers of one pool robot, kept by the cloud under Constant.APPOINTMENT_TASK_NAME (where the
 * timer editor, AddESeriesAppmtActivity, saves them): the list, deleting one and switching one on
 * or off. Answers go to the bound view, if it is still there.
 */
public class SwimPoolAppmtPresenter extends BasePresenter<ISwimPoolAppmtView> {
    public String devId;

    public void bindingView(Context context, ISwimPoolAppmtView view, String devId) {
        bindingView(context, view);
        this.devId = devId;
    }

    private ISwimPoolAppmtView view() {
        return mPresenterView == null ? null : mPresenterView.get();
    }

    public void getTimerList() {
        ThingHomeSdk.getTimerInstance().getTimerList(Constant.APPOINTMENT_TASK_NAME, devId, TimerDeviceTypeEnum.DEVICE, new IThingDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask result) {
                if (view() != null) {
                    view().getTimerList(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (view() != null) {
                    view().getTimerList(null);
                }
            }
        });
    }

    public void deleteTimer(String timerId) {
        ThingHomeSdk.getTimerInstance().updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, Collections.singletonList(timerId), TimerUpdateEnum.DELETE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (view() != null) {
                    view().deleteTimerState(false);
                }
            }

            @Override
            public void onSuccess() {
                if (view() != null) {
                    view().deleteTimerState(true);
                }
            }
        });
    }

    /**
     * Turns the timer on or off; the row shows the new state already, so only a failure reloads
     * the list.
     */
    public void switchTimerState(String timerId, boolean open) {
        ThingHomeSdk.getTimerInstance().updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, Collections.singletonList(timerId), open ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                getTimerList();
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
