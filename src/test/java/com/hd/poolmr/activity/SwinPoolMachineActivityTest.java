/*
 * Exercises the pool robot's control screen as a whole. Each test registers a PoolRobot with the
 * IDLE dps and opens the screen. It then clicks controls or edits fields, lets queued work run
 * through PoolRobot.idle, and reads both the dps the screen published and the texts and colours it
 * shows. Reports from the robot act as the device's side and drive the repaint checks. Dp 110
 * packs the schedule as three digits (mode, cycle and hours) and is checked after each control
 * that changes one of them.
 */
package com.hd.poolmr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.HuaweiOKDialog;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.SwimSelectDayDialog;
import com.calverex.smart.home.sdk.local.LocalCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pool robot's control screen (SwimPoolList), opened as Home opens it: each control publishes
 * its dp, and the device's reports repaint the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SwinPoolMachineActivityTest {
    private static final String POOL = "9yskgtudpvgshjzs";
    /**
     * Starting state for most tests: dp 3 mode "pool_all", dp 5 "standby" and dp 6 battery 80,
     * which the battery test reads back as "80".
     */
    private static final String IDLE = "{\"3\":\"pool_all\",\"5\":\"standby\",\"6\":80}";

    private static SwinPoolMachineActivity open(PoolRobot robot) {
        SwinPoolMachineActivity screen = Robolectric.buildActivity(SwinPoolMachineActivity.class, robot.intent(SwinPoolMachineActivity.class)).setup().get();
        PoolRobot.idle();
        return screen;
    }

    /**
     * Every click is followed by a drain of queued work, so each assertion after click sees the
     * published dp and the repainted view.
     */
    private static void click(SwinPoolMachineActivity screen, int id) {
        screen.findViewById(id).performClick();
        PoolRobot.idle();
    }

    private static String text(SwinPoolMachineActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void modeIsSentWithTheScheduleAndShownOnTheEcho() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);
        assertEquals(screen.getString(R.string.sp_swim_mode_all), text(screen, R.id.tv_select_mode));

        click(screen, R.id.ll_swim_bottom);
        // The whole schedule goes out on dp 110 together with the mode; here it is "111", and its
        // first digit is 1 for bottom mode, against 2 for the wall mode further down.
        assertEquals("pool_bottom", robot.dps().get("3"));
        assertEquals("111", robot.dps().get("110"));
        assertEquals(screen.getString(R.string.sp_swim_mode_floor), text(screen, R.id.tv_select_mode));
    }

    @Test
    public void modeWhileCleaningWaitsForTheConfirmation() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);
        // The robot reports that it is running (dp 2 true) and cleaning, and in that state a mode
        // change asks for confirmation first.
        robot.report("{\"2\":true,\"5\":\"clean\"}");

        click(screen, R.id.ll_wl);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof HuaweiOKDialog);
        // Nothing has been published before the dialog is answered, so dp 3 still holds the
        // starting "pool_all".
        assertEquals("pool_all", robot.dps().get("3"));
        confirm.findViewById(R.id.btn_cancel).performClick();
        PoolRobot.idle();
        assertEquals("pool_all", robot.dps().get("3"));
        assertEquals(true, robot.dps().get("2"));

        click(screen, R.id.ll_wl);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        PoolRobot.idle();
        // Confirming stops the run (dp 2 false), sends the wall mode and republishes dp 110 with
        // mode digit 2.
        assertEquals(false, robot.dps().get("2"));
        assertEquals("pool_bot_wl", robot.dps().get("3"));
        assertEquals("211", robot.dps().get("110"));
    }

    @Test
    public void startPauseAndReturnToCharge() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);

        // The start row publishes dp 2 true; the labels are checked only after the robot's "clean"
        // report on dp 5.
        click(screen, R.id.ll_clean);
        assertEquals(true, robot.dps().get("2"));
        robot.report("{\"5\":\"clean\"}");
        assertEquals(screen.getString(R.string.main_pause), text(screen, R.id.tv_clean));
        assertEquals(screen.getString(R.string.cleaning), text(screen, R.id.tv_start));
        click(screen, R.id.iv_start);
        assertEquals(false, robot.dps().get("2"));

        // The recharge row toggles dp 101: the first click sends true, and after the "dock" report
        // the same row sends false.
        click(screen, R.id.ll_recharge);
        assertEquals(true, robot.dps().get("101"));
        robot.report("{\"5\":\"dock\"}");
        assertEquals(screen.getString(R.string.recharging), text(screen, R.id.tv_recharge));
        click(screen, R.id.ll_recharge);
        assertEquals(false, robot.dps().get("101"));
    }

    @Test
    public void cycleAndDurationGoIntoDp110() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);

        // Dp 110 after each click: cycle three sets the middle digit ("131"), duration two sets
        // the last digit ("132"), and five days from the day dialog sets the middle digit again
        // ("152"). The leading 1 keeps the mode.
        click(screen, R.id.tv_cycle_three);
        assertEquals("131", robot.dps().get("110"));
        click(screen, R.id.tv_clean_time_two);
        assertEquals("132", robot.dps().get("110"));

        click(screen, R.id.ll_clean_day);
        Dialog days = ShadowDialog.getLatestDialog();
        assertTrue(days instanceof SwimSelectDayDialog);
        ((SwimSelectDayDialog) days).setValue("5");
        days.findViewById(R.id.tv_confirm).performClick();
        PoolRobot.idle();
        assertEquals("152", robot.dps().get("110"));
        assertEquals(String.format(screen.getString(R.string.appoint_clean_day), "5"), text(screen, R.id.tv_clean_day));

        // The device's schedule (mode 2, none, 3 hours) lights its chips.
        robot.report("{\"110\":\"203\"}");
        // Middle digit 0 lights the no-cycle chip and last digit 3 lights the three-hour chip,
        // both in #5C92FF.
        assertEquals(Color.parseColor("#5C92FF"), ((TextView) screen.findViewById(R.id.tv_cycle_none)).getCurrentTextColor());
        assertEquals(Color.parseColor("#5C92FF"), ((TextView) screen.findViewById(R.id.tv_clean_time_three)).getCurrentTextColor());
        // The screen keeps the mode and cycle digits taken from the report, so a duration click
        // turns "203" into "201".
        click(screen, R.id.tv_clean_time_one);
        assertEquals("201", robot.dps().get("110"));
    }

    @Test
    public void engineeringParametersAreSentAndShown() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);
        // Each row holds an edit field, its set button and its dp. The typed value is the dp
        // number minus 90 (14 for dp 104 up to 19 for dp 109), so each row publishes a distinct
        // number.
        int[][] rows = {{R.id.et_water, R.id.btn_set_water, 104}, {R.id.et_recharge, R.id.btn_set_recharge, 105},
                {R.id.et_front, R.id.btn_set_front, 107}, {R.id.et_side, R.id.btn_set_side, 108},
                {R.id.et_wall_clean, R.id.btn_set_wall_clean, 109}};
        for (int[] row : rows) {
            ((EditText) screen.findViewById(row[0])).setText(String.valueOf(row[2] - 90));
            click(screen, row[1]);
            // dps() returns Object, so the int is boxed to Integer, and the check passes only if
            // the screen publishes an Integer, not a string or a Long.
            assertEquals(row[2] - 90, robot.dps().get(String.valueOf(row[2])));
        }
        ((EditText) screen.findViewById(R.id.et_long)).setText("10");
        ((EditText) screen.findViewById(R.id.et_width)).setText("5");
        ((EditText) screen.findViewById(R.id.et_height)).setText("2");
        click(screen, R.id.btn_set);
        // Length, width and height go out together as one comma-joined string on dp 102.
        assertEquals("10,5,2", robot.dps().get("102"));

        // A report fills the fields back: dp 104 and dp 106 as plain numbers, and dp 102 split at
        // the commas, with the length field taking "12".
        robot.report("{\"104\":7,\"106\":3,\"102\":\"12,6,3\"}");
        assertEquals("7", text(screen, R.id.et_water));
        assertEquals("3", text(screen, R.id.et_speed));
        assertEquals("12", text(screen, R.id.et_long));
    }

    @Test
    public void speedIsSent() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);
        ((EditText) screen.findViewById(R.id.et_speed)).setText("4");
        click(screen, R.id.btn_set_speed);
        assertEquals(4, robot.dps().get("106"));
    }

    @Test
    public void batteryTimeAndAreaFollowTheReports() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);
        assertEquals("80", text(screen, R.id.tv_battery));
        // Dp 6 feeds the battery, dp 9 the clean time and dp 8 the cleaned area.
        robot.report("{\"6\":45,\"9\":90,\"8\":120}");
        assertEquals("45", text(screen, R.id.tv_battery));
        assertEquals("90", text(screen, R.id.tv_clean_time));
        assertEquals("120", text(screen, R.id.tv_clean_area));
    }

    @Test
    public void faultReportShowsItsText() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);
        // Dp 10 value 4 has only the third bit set, so the dialog shows the third pool fault text.
        robot.report("{\"10\":4}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FaultDialog);
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.sp_fault_3), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    /** A fault is the lowest bit set, counted from 1, except that bit 32 and then bit 128 come first. */
    @Test
    public void faultCodeMapping() {
        // Worked cases: 12 has bits 4 and 8, and the lowest is the third bit, giving 3. 33 has 1
        // and 32, and 32 wins, giving 6. 129 has 1 and 128, and 128 wins, giving 8. 4096 is bit 13
        // alone. 0 has no bit set and gives 0.
        assertEquals(0, MapUtils.getSwimPoolFault(0));
        assertEquals(1, MapUtils.getSwimPoolFault(1));
        assertEquals(3, MapUtils.getSwimPoolFault(12));
        assertEquals(6, MapUtils.getSwimPoolFault(33));
        assertEquals(8, MapUtils.getSwimPoolFault(129));
        assertEquals(13, MapUtils.getSwimPoolFault(4096));
    }

    @Test
    public void offlineShowsTheOfflineDialog() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);
        // Fires an offline status for the robot through the local cloud; the screen answers with
        // an OfflineDialog fragment under the tag "df".
        LocalCloud.get().fireStatus(robot.devId, false);
        PoolRobot.idle();
        Fragment offline = screen.getSupportFragmentManager().findFragmentByTag("df");
        assertTrue(offline instanceof OfflineDialog);
    }

    @Test
    public void wallModelsShowTemperatureAndReturnToWall() throws Exception {
        // Registered under this other id with the same dps, the screen shows temperature instead
        // of battery and cycle and relabels the recharge row.
        PoolRobot robot = PoolRobot.add("nye8coiq0kr29om0", IDLE);
        SwinPoolMachineActivity screen = open(robot);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_temp).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_battery).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_cycle).getVisibility());
        assertEquals(screen.getString(R.string.swim_back_to_wall), text(screen, R.id.tv_recharge));
        // On this model dp 105 is read as the temperature.
        robot.report("{\"105\":28}");
        assertEquals("28", text(screen, R.id.tv_temp));
    }

    @Test
    public void settingsRowOpensTheDeviceSettings() throws Exception {
        PoolRobot robot = PoolRobot.add(POOL, IDLE);
        SwinPoolMachineActivity screen = open(robot);
        click(screen, R.id.lay_setting);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NormalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(robot.devId, next.getStringExtra("devId"));
        assertEquals(POOL, next.getStringExtra("pid"));
        // Because the default is true, a missing "isShare" extra would fail this check; only an
        // explicit false passes.
        assertFalse(next.getBooleanExtra("isShare", true));
    }
}
