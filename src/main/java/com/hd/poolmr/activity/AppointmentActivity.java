/*
 * Lists, adds, switches and deletes the daily power timers of one device, all kept in the cloud by
 * the SDK's timer service. onCreate builds the list and loads it; the two add buttons go through a
 * 24-hour time picker to addTimer, and a row's switch or a confirmed long press goes to
 * changeStatus. Both change paths show a waiting dialog and share ResultCallback, which hides the
 * dialog and, on success, calls loadTimers again. The adapter never changes locally: the list is
 * always replaced by what the cloud returns.
 */
package com.hd.poolmr.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.Timer;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * 空气净化器预约
 * <p>
 * Schedules of the device named by the "devId" extra: its cloud timers of task TASK_NAME, each
 * switching the power (dp "1") on or off at a time of day, every day. The two add buttons pick the
 * time of a switch-on or a switch-off; a row's switch turns that timer on or off, and a long press
 * deletes it. The list is read again after every change.
 */
public class AppointmentActivity extends BaseActivity {
    /**
     * Groups this screen's timers in the cloud; addTimer files under it and loadTimers reads only
     * it, so timers under other task names are not shown.
     */
    public static final String TASK_NAME = "air_purifier";
    /** Every day of the week, Sunday first. */
    public static final String EVERY_DAY = "1111111";

    private String devId;
    private TimerAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TimerAdapter();
        recyclerView.setAdapter(mAdapter);
        // Position is read from the adapter at press time, so the dialog acts on the timer shown
        // in that row.
        mAdapter.setOnItemLongClickListener((parent, holder, position) -> {
            Timer timer = mAdapter.getItem(position);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.misc_appoint_delete)
                    .setPositiveButton(R.string.ok, (dialog, which) -> changeStatus(timer, TimerUpdateEnum.DELETE))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            // Returning true consumes the long press, so the row's ordinary click does not fire as
            // well.
            return true;
        });
        findViewById(R.id.tv_add_on).setOnClickListener(v -> pickTime(true));
        findViewById(R.id.tv_add_off).setOnClickListener(v -> pickTime(false));
        loadTimers();
    }

    private void pickTime(boolean powerOn) {
        Calendar now = Calendar.getInstance();
        // The picker opens at the current time in 24-hour mode; Locale.ROOT keeps the digits
        // ASCII, so 7:05 becomes "07:05".
        new TimePickerDialog(this, (view, hourOfDay, minute) ->
                addTimer(String.format(Locale.ROOT, "%02d:%02d", hourOfDay, minute), powerOn),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    private void addTimer(String time, boolean powerOn) {
        // The action is a JSON text such as {"time":"07:05","dps":{"1":true}}: at that time dp "1"
        // is set to powerOn.
        JSONObject dps = new JSONObject();
        dps.put("1", powerOn);
        JSONObject actions = new JSONObject();
        actions.put("time", time);
        actions.put("dps", dps);
        // loops EVERY_DAY repeats the timer on all seven days, and status 1 creates it already
        // enabled, as the row switch shows for status 1.
        ThingTimerBuilder builder = new ThingTimerBuilder.Builder()
                .taskName(TASK_NAME)
                .devId(devId)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions.toJSONString())
                .loops(EVERY_DAY)
                .status(1)
                .appPush(false)
                .build();
        showWaitingDialog("", true);
        ThingHomeSdk.getTimerInstance().addTimer(builder, new ResultCallback());
    }

    private void changeStatus(Timer timer, TimerUpdateEnum op) {
        showWaitingDialog("", true);
        // The SDK takes a list of timer ids; one id is sent, with OPEN, CLOSE or DELETE as the
        // operation.
        ThingHomeSdk.getTimerInstance().updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE,
                Collections.singletonList(timer.getTimerId()), op, new ResultCallback());
    }

    private void loadTimers() {
        // Read once in onCreate and again after each successful change; a failed read leaves the
        // current list as it is.
        ThingHomeSdk.getTimerInstance().getTimerList(TASK_NAME, devId, TimerDeviceTypeEnum.DEVICE, new IThingDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask task) {
                // The whole list is replaced, so a deleted timer disappears and a new one appears
                // in the cloud's order.
                mAdapter.setNewData(task.getTimerList());
                // The empty text is shown only when the cloud returned no timers of this task.
                mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String error) {
                showOneToast(error);
            }
        });
    }

    /** Ends the waiting dialog of a change and shows the list as it now is. */
    private class ResultCallback implements IResultCallback {
        @Override
        public void onError(String code, String error) {
            dismissWaitingDialog();
            showOneToast(error);
        }

        @Override
        public void onSuccess() {
            dismissWaitingDialog();
            loadTimers();
        }
    }

    private class TimerAdapter extends SimpleRecyclerAdapter<Timer, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder createViewHolderInstance(View itemView, int viewType) {
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.adapter_appointment;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Timer timer = getItem(position);
            // A timer's value holds the dps it sets; the row shows "on" only when dp "1" is true,
            // and any other value, or none, shows as "off".
            JSONObject dps = JSON.parseObject(timer.getValue());
            boolean powerOn = dps != null && Boolean.TRUE.equals(dps.getBoolean("1"));
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(
                    getString(powerOn ? R.string.misc_appoint_on : R.string.misc_appoint_off, timer.getTime()));
            Switch status = holder.itemView.findViewById(R.id.sw_status);
            // The old listener is removed before setChecked, so filling a recycled row does not
            // send an OPEN or CLOSE for the timer it showed before.
            status.setOnCheckedChangeListener(null);
            status.setChecked(timer.getStatus() == 1);
            // Only a change the user makes from here on reaches changeStatus, which reloads the
            // list after success.
            status.setOnCheckedChangeListener((button, checked) ->
                    changeStatus(timer, checked ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE));
        }
    }
}
