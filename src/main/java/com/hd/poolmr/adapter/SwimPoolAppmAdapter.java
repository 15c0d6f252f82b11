/*
 * Binds each Timer into a row of item_e_series_appmt. The row shows the day summary decoded from
 * loops, the time text from CommonUtils, the clean mode read from the timer's JSON value, and the
 * on/off status. The delete area and the switch call the presenter given through
 * setmAppmentPresenter. That presenter is read only when a row is tapped or toggled, so it must be
 * set before the user can interact with the list.
 */
package com.hd.poolmr.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.presenter.SwimPoolAppmtPresenter;
import com.hd.poolmr.utils.CommonUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.webview.SwitchButton;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.sdk.bean.Timer;

import java.util.ArrayList;

/**
 * Rows of the pool robot's timers: the days (each '1' of loops), the time, the clean mode the
 * timer sets (dp 3), an on/off switch and a swipe-out delete, both through the presenter.
 */
public class SwimPoolAppmAdapter extends RvCommonAdapter<Timer, BaseViewHolder> {

    private SwimPoolAppmtPresenter mAppmentPresenter;

    public SwimPoolAppmAdapter(Context context) {
        super(context, R.layout.item_e_series_appmt);
    }

    public void setmAppmentPresenter(SwimPoolAppmtPresenter presenter) {
        mAppmentPresenter = presenter;
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, Timer item, int position) {
        RegularTextView tvWeek = holder.getView(R.id.tv_week);
        RegularTextView tvTime = holder.getView(R.id.tv_time);
        RegularTextView tvModel = holder.getView(R.id.tv_model);
        SwitchButton swAppointment = holder.getView(R.id.sw_appointment);

        // Each character of loops is one day slot, and the index of every '1' is collected. For
        // example, "0100010" gives [1, 5], which ParseUtils.timingPrompt turns into text. A null
        // loops string, or one with no '1', leaves the list empty and shows the "never" label.
        ArrayList<Integer> weekIdList = new ArrayList<>();
        String loops = item.getLoops() == null ? "" : item.getLoops();
        for (int i = 0; i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                weekIdList.add(i);
            }
        }
        tvWeek.setText(DataUtils.isEmptyList(weekIdList) ? mContext.getString(R.string.laser_never) : ParseUtils.timingPrompt(weekIdList, mContext));
        tvTime.setText(CommonUtils.getTime(mContext, item.getTime()));
        tvModel.setText(modeName(item.getValue()));
        // Only status 1 shows the switch as on; any other value shows it off.
        swAppointment.setOpened(item.getStatus() == 1);

        // Handlers are set again on every bind, so a recycled row always acts on the timer id it
        // currently shows.
        holder.getView(R.id.ll_delete).setOnClickListener(v -> mAppmentPresenter.deleteTimer(item.getTimerId()));
        swAppointment.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                // Sets the switch to on here, then asks the presenter to change the timer with
                // this id; the off branch below mirrors it.
                swAppointment.toggleSwitch(true);
                mAppmentPresenter.switchTimerState(item.getTimerId(), true);
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                swAppointment.toggleSwitch(false);
                mAppmentPresenter.switchTimerState(item.getTimerId(), false);
            }
        });
    }

    /**
     * Parses the timer value as a JSON object and reads the mode text under key "3". Only
     * "pool_bottom", "pool_bot_wl" and "pool_all" map to a label. A null value, a missing key or
     * any other mode gives an empty string.
     */
    private String modeName(String value) {
        JSONObject dps = value == null ? null : JSON.parseObject(value);
        String mode = dps == null ? null : dps.getString("3");
        if ("pool_bottom".equals(mode)) {
            return mContext.getString(R.string.sp_swim_mode_floor);
        } else if ("pool_bot_wl".equals(mode)) {
            return mContext.getString(R.string.sp_swim_mode_wall);
        } else if ("pool_all".equals(mode)) {
            return mContext.getString(R.string.sp_swim_mode_all);
        }
        return "";
    }
}
