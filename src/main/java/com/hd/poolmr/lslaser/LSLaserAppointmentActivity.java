/*
 * Shows, adds, switches and deletes an LS robot's cleaning schedules. The list starts from the
 * cached dp 32 value. It is refreshed whenever an LSLaserAppointEvent arrives on the main thread.
 * Each edit changes the local copy in schedules, sends the whole list with send and redraws it at
 * once. Adding takes two steps: startTime stores the chosen time in pendingTime, and getChooseWeek
 * turns that time and the chosen days into a switched-on entry.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.bean.LSLaserAppointEvent;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CmdUtils;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.DisturbTimeDialog;
import com.hd.poolmr.widget.RepeatDialog;
import com.hd.poolmr.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The cleaning schedules of an LS robot (extra devId). The robot keeps its list in dp 32, a raw
 * frame (CmdUtils) of CMD_SCHEDULES whose payload is the count, then per schedule 4 bytes: on (1)
 * or off (0), the days (bit 0 Sunday to bit 6 Saturday), hour and minute. Every change sends the
 * whole list; the robot reports it back on dp 32. Add asks for the time, then the days; the switch
 * of a row turns it on or off; a long press deletes it.
 */
public class LSLaserAppointmentActivity extends BaseActivity implements DisturbTimeDialog.FragmentInteraction, RepeatDialog.FragmentInteraction {
    /**
     * The dp id under which the schedule frame is read from the cached dps and written by send.
     */
    public static final String DP_SCHEDULES = "32";
    /**
     * Command byte of an outgoing list; parse also takes CMD_SCHEDULES + 1 (0x31), so frames with
     * either command can be read.
     */
    public static final byte CMD_SCHEDULES = 0x30;
    /**
     * add refuses a new entry at this many, which also keeps the count within the single byte that
     * frame gives it.
     */
    public static final int MAX_SCHEDULES = 10;

    /**
     * Working copy, one {on, days, hour, minute} array per row; adapter positions index into it,
     * and the row switch changes the arrays in place.
     */
    private final List<int[]> schedules = new ArrayList<>();
    private ScheduleAdapter adapter;
    private TextView emptyView;
    /**
     * Time picked in the first dialog, held until the days dialog answers; null otherwise.
     */
    private String pendingTime;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ls_laser_appointment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setRightOnClickListener(v -> add());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_appointment);
        adapter = new ScheduleAdapter();
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemLongClickListener((parent, holder, position) -> {
            schedules.remove(position);
            send();
            return true;
        });
        // Starts from the last dp 32 value the device manager holds, if it is a string; otherwise
        // the list is empty until the robot reports.
        Object cached = DeviceManager.getInstance().getDps() == null ? null : DeviceManager.getInstance().getDps().get(DP_SCHEDULES);
        if (cached instanceof String) {
            show(parse((String) cached));
        } else {
            show(new ArrayList<>());
        }
        EventBus.getDefault().register(this);
    }

    /**
     * The schedules of a dp 32 frame ({on, days, hour, minute} each); an empty list for any other
     * frame.
     */
    public static List<int[]> parse(String hex) {
        List<int[]> list = new ArrayList<>();
        byte[] data;
        // A string that is not hex yields no schedules rather than an exception.
        try {
            data = ParseUtils.hex2byte(hex);
        } catch (IllegalArgumentException e) {
            return list;
        }
        // Offset 3 holds the command and offset 4 the count; at least 6 bytes are needed so one
        // byte follows the count.
        if (data.length < 6 || (data[3] != CMD_SCHEDULES && data[3] != CMD_SCHEDULES + 1)) {
            return list;
        }
        int count = data[4] & 0xFF;
        // Reads at most count entries and stops before an entry would reach the frame's last byte.
        // Example: count 2 needs at least 14 bytes, since entry 1 ends at offset 12 and 12 <
        // length - 1.
        for (int i = 0; i < count && 5 + i * 4 + 3 < data.length - 1; i++) {
            int at = 5 + i * 4;
            // & 0xFF reads each byte as 0..255, so 0xC8 gives 200 rather than -56.
            list.add(new int[]{data[at] & 0xFF, data[at + 1] & 0xFF, data[at + 2] & 0xFF, data[at + 3] & 0xFF});
        }
        return list;
    }

    /**
     * The dp 32 frame of a list of schedules.
     */
    public static String frame(List<int[]> list) {
        // One count byte plus four per schedule; CmdUtils.sendCmd wraps it in the frame. Example:
        // {1, 0x3E, 9, 0} gives 01 01 3E 09 00, on at 09:00 Monday to Friday.
        byte[] payload = new byte[1 + list.size() * 4];
        payload[0] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            for (int k = 0; k < 4; k++) {
                payload[1 + i * 4 + k] = (byte) list.get(i)[k];
            }
        }
        return ParseUtils.byte2hex(CmdUtils.sendCmd(payload, CMD_SCHEDULES));
    }

    private void show(List<int[]> list) {
        schedules.clear();
        schedules.addAll(list);
        // The adapter gets its own list, so its rows change only when show runs again.
        adapter.setNewData(new ArrayList<>(schedules));
        emptyView.setVisibility(schedules.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Pushes the whole list, then redraws at once from the local copy; the robot's later dp 32
     * report replaces it through onSchedules.
     */
    private void send() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(DP_SCHEDULES, frame(schedules));
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
        show(new ArrayList<>(schedules));
    }

    private void add() {
        if (schedules.size() >= MAX_SCHEDULES) {
            showOneToast(getString(R.string.laser_schedule_max));
            return;
        }
        DisturbTimeDialog dialog = new DisturbTimeDialog();
        Bundle args = new Bundle();
        args.putString("time", "09:00");
        args.putString("from", "start");
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager().beginTransaction(), "time");
    }

    @Override
    public void startTime(String time) {
        // The days dialog opens only after a time is chosen; getChooseWeek reads this time.
        pendingTime = time;
        new RepeatDialog().show(getSupportFragmentManager().beginTransaction(), "days");
    }

    /**
     * Only a start time is asked for, so an end time is ignored.
     */
    @Override
    public void endTime(String time) {
    }

    @Override
    public void getChooseWeek(ArrayList<Integer> period) {
        // Without a pending time there is nothing to add.
        if (pendingTime == null) {
            return;
        }
        // Each chosen day index sets its bit: days 1 and 3 give 0b1010, which is 10.
        int days = 0;
        for (Integer day : period) {
            days |= 1 << day;
        }
        // pendingTime is "HH:mm", so "09:30" becomes hour 9 and minute 30; new schedules start
        // switched on.
        String[] parts = pendingTime.split(":");
        schedules.add(new int[]{1, days, Integer.parseInt(parts[0]), Integer.parseInt(parts[1])});
        // Cleared before sending, so a second answer from the days dialog cannot add the same time
        // twice.
        pendingTime = null;
        send();
    }

    /**
     * Reports of dp 32 arrive here on the main thread; an event without data leaves the list as it
     * is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchedules(LSLaserAppointEvent event) {
        if (event.getData() != null) {
            show(parse(event.getData()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no report reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    private class ScheduleAdapter extends RvCommonAdapter<int[], BaseViewHolder> {
        ScheduleAdapter() {
            super(LSLaserAppointmentActivity.this, R.layout.adapter_ls_appointment);
        }

        @Override
        public void convertViewHolder(BaseViewHolder holder, int[] item, int position) {
            ((TextView) holder.getView(R.id.tv_time)).setText(String.format(Locale.ENGLISH, "%02d:%02d", item[2], item[3]));
            List<Integer> days = new ArrayList<>();
            // Turns the days mask back into indices 0..6 for the repeat text: 0x41 gives [0, 6],
            // Sunday and Saturday.
            for (int d = 0; d < 7; d++) {
                if ((item[1] & (1 << d)) != 0) {
                    days.add(d);
                }
            }
            ((TextView) holder.getView(R.id.tv_repeat)).setText(ParseUtils.timingPrompt(days, mContext));
            SwitchButton on = holder.getView(R.id.sb_on);
            on.setChecked(item[0] == 1);
            // The listener writes into the array at the position bound here, then sends the whole
            // list.
            on.setOnCheckedChangeListener((view, checked) -> {
                schedules.get(position)[0] = checked ? 1 : 0;
                send();
            });
        }
    }
}
