package com.hd.poolmr.presenter;

import com.hd.poolmr.base.IBaseView;
import com.calverex.smart.sdk.bean.TimerTask;

/**
 * The pool robot's timer list as SwimPoolAppmtPresenter reports it.
 */
public interface ISwimPoolAppmtView extends IBaseView {

    /**
     * The device's timers; null when the cloud could not be asked.
     */
    void getTimerList(TimerTask data);

    /**
     * Whether a timer was deleted.
     */
    void deleteTimerState(boolean b);
}
