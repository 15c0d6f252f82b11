/*
 * Checks the schedules of E-series robots. Before each test the latest OTA version property is set
 * and the user signs in through ESeriesRobot; afterwards the property is cleared. Each test
 * creates a robot with a state, opens its control screen, and taps the schedule row to show
 * AppointDialog. A schedule is made on AddESeriesAppmtActivity, built from the intent the dialog's
 * add button started. It is then read back through the timer API, and the dialog's list is checked
 * after forcing a layout of its RecyclerView.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.hd.poolmr.R;
import com.hd.poolmr.widget.AppointDialog;
import com.hd.poolmr.widget.ModelSelectionView;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.Timer;
import com.calverex.smart.sdk.bean.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.hd.poolmr.activity.ESeriesRobot.idle;
import static com.hd.poolmr.activity.MachineActivityTest.shown;
import static com.hd.poolmr.activity.MachineActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Schedules of an E-series robot: the list opened from the control screen's schedule row, a new
 * schedule made on AddESeriesAppmtActivity, switched off and deleted from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ESeriesAppointmentTest {
    /**
     * The D500's first report. Point 14 "small" and point 20 "low" are what the added schedule has
     * to change to "strong" and "high".
     */
    private static final String D500_STATE = "{\"2\":false,\"3\":\"standby\",\"5\":\"standby\",\"6\":90,"
            + "\"14\":\"small\",\"16\":0,\"17\":0,\"18\":0,\"20\":\"low\",\"121\":true}";

    @Before
    public void signIn() {
        System.setProperty("calverex.ota.latest", "1.0.0");
        ESeriesRobot.signIn("ida@mail.example");
    }

    @After
    public void firmware() {
        System.clearProperty("calverex.ota.latest");
    }

    /**
     * Collects the timers through the callback, and idles so the callback has run before the list
     * is returned. onError throws, so an API failure fails the test instead of returning an empty
     * list.
     */
    private static List<Timer> timers(DeviceBean robot) {
        List<Timer> list = new ArrayList<>();
        ThingHomeSdk.getTimerInstance().getTimerList("task01", robot.devId, TimerDeviceTypeEnum.DEVICE, new IThingDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask result) {
                list.addAll(result.getTimerList());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        idle();
        return list;
    }

    /**
     * The list is measured at 1080 px wide and up to 2000 px high, then laid out, because
     * RecyclerView only has holders for laid-out rows. Callers call this again after each change
     * so the rows are rebuilt.
     */
    private static RecyclerView rows(AppointDialog dialog) {
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_schedules);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Makes a schedule on the add screen opened from the list: Mon and Wed at 07:30, strong/high. */
    private static void addSchedule(Intent addIntent) throws InterruptedException {
        AddESeriesAppmtActivity add = Robolectric.buildActivity(AddESeriesAppmtActivity.class, addIntent).setup().get();
        idle();
        // Each dialog is found by the tag "df" right after its row is tapped, so only one of these
        // dialogs can be looked up at a time.
        MachineActivityTest.tapGuarded(add, R.id.lay_week);
        DialogFragment repeat = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("df");
        ViewGroup days = repeat.requireView().findViewById(R.id.ll_days);
        ((CheckBox) days.getChildAt(1)).setChecked(true);
        ((CheckBox) days.getChildAt(3)).setChecked(true);
        repeat.requireView().findViewById(R.id.tv_confirm).performClick();
        idle();

        MachineActivityTest.tapGuarded(add, R.id.lay_clean_time);
        DialogFragment time = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("df");
        ((NumberWheelView) time.requireView().findViewById(R.id.wheel_hour)).setDefaultValue(7);
        ((NumberWheelView) time.requireView().findViewById(R.id.wheel_minute)).setDefaultValue(30);
        time.requireView().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("07:30", ((TextView) add.findViewById(R.id.tv_clean_time)).getText().toString());

        MachineActivityTest.tapGuarded(add, R.id.lay_suction_setting);
        DialogFragment mode = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("df");
        View modeView = mode.requireView();
        modeView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ((ModelSelectionView) modeView.findViewById(R.id.ms_suction)).getChildAt(3).performClick();
        ((ModelSelectionView) modeView.findViewById(R.id.ms_drag_water)).getChildAt(3).performClick();
        modeView.findViewById(R.id.btn_ok).performClick();
        idle();

        ((ViewGroup) add.findViewById(R.id.titlebar)).getChildAt(2).performClick();
        idle();
        assertTrue(add.isFinishing());
    }

    @Test
    public void scheduleIsAddedListedSwitchedOffAndDeleted() throws Exception {
        DeviceBean robot = ESeriesRobot.robot(ESeriesRobot.D500, D500_STATE);
        MachineActivity activity = ESeriesRobot.open(robot);
        tap(activity, R.id.lay_appoint);
        AppointDialog list = (AppointDialog) shown(activity);
        assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.tv_empty).getVisibility());

        list.requireView().findViewById(R.id.tv_add).performClick();
        Intent next = ESeriesRobot.nextStarted();
        assertEquals(AddESeriesAppmtActivity.class.getName(), next.getComponent().getClassName());
        addSchedule(next);

        // Saved as a timer that starts cleaning on Mon and Wed with the chosen suction and water.
        List<Timer> saved = timers(robot);
        assertEquals(1, saved.size());
        assertEquals("07:30", saved.get(0).getTime());
        assertEquals("0101000", saved.get(0).getLoops());
        Map<String, Object> dps = JSON.parseObject(saved.get(0).getValue());
        // The saved value also sets point 2 to true, so the timer starts cleaning.
        assertEquals(true, dps.get("2"));
        assertEquals("strong", dps.get("14"));
        assertEquals("high", dps.get("20"));

        // The list reloads and shows it.
        RecyclerView rows = rows(list);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("07:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        row.findViewById(R.id.sw_appointment).performClick();
        idle();
        // Tapping the switch leaves the timer saved but sets its status to 0.
        assertEquals(0, timers(robot).get(0).getStatus());

        row.findViewById(R.id.ll_delete).performClick();
        idle();
        assertTrue(timers(robot).isEmpty());
        // After the delete, the timer is gone and the re-laid-out list is empty, so the empty text
        // shows again.
        assertEquals(0, rows(list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void robotWithoutWaterGetsSchedulesWithoutWater() throws Exception {
        DeviceBean robot = ESeriesRobot.robot(ESeriesRobot.D200, "{\"2\":false,\"3\":\"standby\",\"5\":\"standby\",\"6\":70}");
        MachineActivity activity = ESeriesRobot.open(robot);
        tap(activity, R.id.lay_appoint);
        AppointDialog list = (AppointDialog) shown(activity);
        list.requireView().findViewById(R.id.tv_add).performClick();
        AddESeriesAppmtActivity add = Robolectric.buildActivity(AddESeriesAppmtActivity.class, ESeriesRobot.nextStarted()).setup().get();
        ((ViewGroup) add.findViewById(R.id.titlebar)).getChildAt(2).performClick();
        idle();
        Map<String, Object> dps = JSON.parseObject(timers(robot).get(0).getValue());
        assertEquals(2, dps.size());
        assertEquals("small", dps.get("14"));

        // The row shows it and opens it for editing.
        View row = rows(list).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.content).performClick();
        Intent edit = ESeriesRobot.nextStarted();
        AddESeriesAppmtActivity editing = Robolectric.buildActivity(AddESeriesAppmtActivity.class, edit).setup().get();
        // Opening the row starts the edit screen, which shows the saved timer's time.
        assertEquals(timers(robot).get(0).getTime(), ((TextView) editing.findViewById(R.id.tv_clean_time)).getText().toString());
    }
}
