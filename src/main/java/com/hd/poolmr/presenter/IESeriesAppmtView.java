package com.hd.poolmr.presenter;

import com.calverex.smart.sdk.bean.TimerTask;

/**
 * A screen that works on an E-series robot's schedules through ESeriesAppmtPresenter. The edit
 * screen only shows the waiting dialog while a schedule is saved; the list also takes the
 * schedules and the result of a delete.
 */
public interface IESeriesAppmtView {
    void showDialog();

    void hideDialog();

    default void getTimerList(TimerTask data) {
    }

    default void deleteTimerState(boolean b) {
    }
}
