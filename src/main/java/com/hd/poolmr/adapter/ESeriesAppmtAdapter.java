/*
 * Shows a device's timers as swipeable rows, each with the repeat days, the clean mode, the time
 * and an on/off switch. convertViewHolder turns each Timer into row text by decoding the timer's
 * JSON value against the data-point ids in Constant.commandMap. Deleting, toggling and editing all
 * go through the ESeriesAppmtPresenter given to setmAppmentPresenter. That presenter also supplies
 * the devId that is passed to the edit screen.
 */
package com.hd.poolmr.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.AddESeriesAppmtActivity;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.bean.ESeriesAppmtBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.ESeriesAppmtPresenter;
import com.hd.poolmr.utils.CommonUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.webview.SwitchButton;
import com.hd.poolmr.widget.ESeriesModelSelectionDialog;
import com.hd.poolmr.widget.G4ESeriesModelSelectionDialog;
import com.hd.poolmr.widget.MyEasySwipeMenuLayout;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.sdk.bean.Timer;

import java.util.ArrayList;
import java.util.Map;

public class ESeriesAppmtAdapter extends RvCommonAdapter<Timer, BaseViewHolder> {

    /**
     * Set after construction through setmAppmentPresenter. The delete, edit and switch actions
     * read it when tapped, so it must be set before the rows are used.
     */
    private ESeriesAppmtPresenter mAppmentPresenter;


    @Override
    public void convertViewHolder(BaseViewHolder holder, final Timer item, int position) {
        RegularTextView tvWeek = (RegularTextView) holder.getView(R.id.tv_week);
        final SwitchButton swAppointment = (SwitchButton) holder.getView(R.id.sw_appointment);
        RegularTextView tvModel = (RegularTextView) holder.getView(R.id.tv_model);
        RegularTextView tvTime = (RegularTextView) holder.getView(R.id.tv_time);
        RelativeLayout content = (RelativeLayout) holder.getView(R.id.content);

        LinearLayout llDelete = (LinearLayout) holder.getView(R.id.ll_delete);
        MyEasySwipeMenuLayout myEasy = (MyEasySwipeMenuLayout) holder.getView(R.id.my_easy);


        // The days come from the loops string; if it holds no '1', the row shows the laser_never
        // text.
        ArrayList<Integer> weekIdList = getWeekIdList(item.getLoops());
        if (!DataUtils.isEmptyList(weekIdList)) {
            tvWeek.setText(ParseUtils.timingPrompt(weekIdList, mContext));
        } else {
            tvWeek.setText(mContext.getString(R.string.laser_never));
        }

        // Only status 1 counts as enabled; any other value shows the switch off.
        if (item.getStatus() == 1) {
            swAppointment.setOpened(true);
        } else {
            swAppointment.setOpened(false);
        }
        // The timer value is a JSON object keyed by data-point id, and each command's getDp gives
        // the key to read.
        Map<String, Object> map = JSON.parseObject(item.getValue());
        // This runs only when the table has the fan and the water commands (the D200 and D400
        // tables have no water). The model text then comes from the fan and water values joined as
        // "fan/water", and products listed in Constant.G4List use the G4 dialog's lookup.
        if (Constant.commandMap.get("FAN_NORMAL") != null && Constant.commandMap.get("WATER_NORNAL") != null) {
            if (!Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
                // For a fan value of 2 and a water value of 1, the lookup key is "2/1". Element 0
                // of the returned array is the text shown.
                String[] model = ESeriesModelSelectionDialog.getAppoinModel(mContext, map.get(Constant.commandMap.get("FAN_NORMAL").getDp()) + "/" + map.get(Constant.commandMap.get("WATER_NORNAL").getDp()));
                tvModel.setText(model[0]);
            } else {
                String[] model = G4ESeriesModelSelectionDialog.getAppoinModel(mContext, map.get(Constant.commandMap.get("FAN_NORMAL").getDp()) + "/" + map.get(Constant.commandMap.get("WATER_NORNAL").getDp()));
                tvModel.setText(model[0]);
            }

        }


        // This mode lookup runs after the fan/water one. A work status of smart, random, spiral or
        // wall_follow replaces the model text with clean_mode entry 0, 1, 2 or 3 in that order.
        String[] stringArray1 = mContext.getResources().getStringArray(R.array.clean_mode);
        // String concatenation turns a missing work status into the text "null", which matches no
        // case, so the earlier model text stays.
        String a = "" + JSON.parseObject(item.getValue()).get(Constant.commandMap.get("WORK_STATUS").getDp());
        if (a != null) {
            switch (a) {
                case "smart":
                    tvModel.setText(stringArray1[0]);
                    break;
                case "random":
                    tvModel.setText(stringArray1[1]);
                    break;
                case "spiral":
                    tvModel.setText(stringArray1[2]);
                    break;
                case "wall_follow":
                    tvModel.setText(stringArray1[3]);
                    break;
            }
        }


        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAppmentPresenter.deleteTimer(item.getTimerId());
            }
        });
        tvTime.setText(CommonUtils.getTime(mContext, item.getTime()));

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the row's swipe layout before the edit screen is started.
                myEasy.resetStatus();
                ESeriesAppmtBean bean = new ESeriesAppmtBean();
                // The timer id string is parsed as a long, so a non-numeric id throws
                // NumberFormatException here.
                bean.setTimeId(Long.valueOf(item.getTimerId()));
                bean.setTime(item.getTime());
                bean.setLoops(item.getLoops());
                bean.setValue(item.getValue());

                Intent intent = new Intent(mContext, AddESeriesAppmtActivity.class);
                // The edit screen gets the timer's time, loops and value plus the presenter's
                // devId. The bean's own devId and switch state stay unset.
                intent.putExtra("ModelData", bean);
                intent.putExtra("devId", mAppmentPresenter.devId);
                mContext.startActivity(intent);
            }
        });


        swAppointment.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                // The switch moves to its new position before the change is sent, so it shows the
                // new state before the presenter answers.
                swAppointment.toggleSwitch(true);
                switchTimerState(item, 1);

            }

            @Override
            public void toggleToOff(SwitchButton view) {
                swAppointment.toggleSwitch(false);
                switchTimerState(item, 0);

            }
        });
    }

    /**
     * Builds a full copy of the timer with isOpen set to the new state, 1 for on and 0 for off,
     * and hands it to the presenter. With no presenter set, nothing is sent, though the switch has
     * already moved.
     */
    private void switchTimerState(Timer timer, int state) {
        if (mAppmentPresenter != null) {
            ESeriesAppmtBean eSeriesAppmtBean = new ESeriesAppmtBean();
            eSeriesAppmtBean.setTime(timer.getTime());
            eSeriesAppmtBean.setTimeId(Long.parseLong(timer.getTimerId()));
            eSeriesAppmtBean.setDevId(mAppmentPresenter.devId);
            eSeriesAppmtBean.setLoops(timer.getLoops());
            eSeriesAppmtBean.setIsOpen(state);
            eSeriesAppmtBean.setValue(timer.getValue());
            mAppmentPresenter.switchTimerState(eSeriesAppmtBean, state);
        }

    }

    public ESeriesAppmtAdapter(Context context) {
        // Gives the base adapter item_e_series_appmt as the row layout.
        super(context, R.layout.item_e_series_appmt);
    }

    /**
     * 星期列表
     *
     * @param loops
     * @return
     */
    public static ArrayList<Integer> getWeekIdList(String loops) {
        // Each character of loops is one day slot, and the index of every '1' goes into the list,
        // so "0100010" gives [1, 5]. Any other character is skipped, and null or empty input gives
        // an empty list.
        ArrayList<Integer> WeekIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(loops)) {
            StringBuilder sb = new StringBuilder(loops);
            for (int i = 0; i < sb.length(); i++) {
                char c1 = sb.charAt(i);
                if (c1 == '1') {
                    WeekIdList.add(i);
                }
            }
        }
        return WeekIdList;
    }

    public void setmAppmentPresenter(ESeriesAppmtPresenter mAppmentPresenter) {
        this.mAppmentPresenter = mAppmentPresenter;
    }
}
