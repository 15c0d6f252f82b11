/*
 * Opens the treadmill screen from Home for a device of a fresh account with Bluetooth on. The
 * tests then check what each control publishes and how reports repaint the screen. The @Before
 * builds the device with its starting dps, opens the screen and runs a second of posted work. The
 * @After closes every screen ControlScreens opened, so no test sees another's activity. Target
 * pickers are dialog fragments found by tag and confirmed through confirmPicker.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.home.sdk.local.DeviceStatus;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.hd.poolmr.activity.ControlScreens.click;
import static com.hd.poolmr.activity.ControlScreens.dps;
import static com.hd.poolmr.activity.ControlScreens.faultText;
import static com.hd.poolmr.activity.ControlScreens.idle;
import static com.hd.poolmr.activity.ControlScreens.idleFor;
import static com.hd.poolmr.activity.ControlScreens.nextStarted;
import static com.hd.poolmr.activity.ControlScreens.report;
import static com.hd.poolmr.activity.ControlScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The treadmill screen, opened from Home for a Bluetooth treadmill of the account.
 */
@RunWith(RobolectricTestRunner.class)
public class TheadmillActivityTest {
    private DeviceBean treadmill;
    private TheadmillActivity screen;

    @Before
    public void openTreadmill() throws Exception {
        SignedIn.newAccount("run@mail.example");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Starting dps: stopped (dp 2 false), "Automatic" mode, speed 30 on dp 4 and no fault bits
        // on dp 14.
        treadmill = ControlScreens.device("e65qjwgc", true, "{\"2\":false,\"3\":\"Automatic\",\"4\":30,\"14\":0}");
        screen = ControlScreens.open(TheadmillActivity.class, ControlScreens.fromHome(treadmill));
        // Runs a second of posted work so the connection step, which the first test sees as dp 102
        // true, is done before any test starts.
        idleFor(1000);
    }

    @After
    public void close() {
        ControlScreens.closeAll();
    }

    /** Confirms the number picker the screen shows under tag, as it stands. */
    private void confirmPicker(String tag) {
        // findFragmentByTag returns null while the picker has not been added, so the test waits
        // 300 ms before the lookup.
        idleFor(300);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // tv_add confirms whatever the picker shows, so the tests read its starting value from the
        // dp: 5 minutes, 50 calories or 1 km.
        picker.getDialog().findViewById(R.id.tv_add).performClick();
        idle();
    }

    @Test
    public void connectingConfirmsTheLinkOnDp102() {
        assertEquals(true, dps(treadmill).get("102"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void timeTargetModeAsksForTheMinutes() {
        // A target mode is published on dp 3, and its picker opens without a further click, which
        // confirmPicker then answers.
        click(screen, R.id.tv_mode_time);
        assertEquals("Manual_time", dps(treadmill).get("3"));
        assertEquals(screen.getString(R.string.theadmill_mode_time), text(screen, R.id.tv_mode));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_speed).getVisibility());

        confirmPicker("time");
        assertEquals(5, dps(treadmill).get("6"));
        assertEquals("5" + screen.getString(R.string.theadmill_unit_min), text(screen, R.id.tv_target_time));
    }

    @Test
    public void calorieTargetModeAsksForTheCalories() {
        click(screen, R.id.tv_mode_calori);
        assertEquals("Manual_calorie", dps(treadmill).get("3"));
        // The calorie picker uses the tag "mile", the same as the distance picker, and its value
        // goes on dp 111.
        confirmPicker("mile");
        assertEquals(50, dps(treadmill).get("111"));
        assertEquals("50" + screen.getString(R.string.theadmill_unit_kalori), text(screen, R.id.tv_target_calori));
    }

    @Test
    public void distanceTargetSendsTheDistanceThePickerShows() {
        click(screen, R.id.tv_mode_mile);
        assertEquals("Manual_mileage", dps(treadmill).get("3"));
        confirmPicker("mile");
        assertEquals(1, dps(treadmill).get("7"));

        // Tapping the distance row later asks again.
        click(screen, R.id.ll_target_mile);
        confirmPicker("mile");
        assertEquals(1, dps(treadmill).get("7"));
        assertEquals("1" + screen.getString(R.string.theadmill_unit_km), text(screen, R.id.tv_target_mile));
    }

    @Test
    public void onlyTheActiveModesTargetRowCanBeTapped() {
        assertFalse(screen.findViewById(R.id.ll_target_time).isClickable());
        click(screen, R.id.tv_mode_time);
        assertTrue(screen.findViewById(R.id.ll_target_time).isClickable());
        assertFalse(screen.findViewById(R.id.ll_target_calori).isClickable());
        // The inactive target row is dimmed to alpha 0.3, checked with zero tolerance.
        assertEquals(0.3f, screen.findViewById(R.id.ll_target_calori).getAlpha(), 0f);
    }

    @Test
    public void startAndStopSwitchDp2() {
        click(screen, R.id.ll_clean);
        assertEquals(true, dps(treadmill).get("2"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_sport).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_normal).getVisibility());

        click(screen, R.id.tv_stop);
        // After the stop click, the test waits 100 ms more before reading dp 2, the layouts and
        // the mode label, which is back to automatic.
        idleFor(100);
        assertEquals(false, dps(treadmill).get("2"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_sport).getVisibility());
        assertEquals(screen.getString(R.string.theadmill_mode_auto), text(screen, R.id.tv_mode));
    }

    @Test
    public void speedStepsByHalfUpToSix() {
        // Dp 4 holds speed in tenths, so 55 shows as "5.5".
        report(treadmill, "{\"4\":55}");
        assertEquals("5.5", text(screen, R.id.tv_sport_speed));
        click(screen, R.id.iv_plus);
        // Plus adds 5 (half a unit) and stops at 60, so a second press from 60 publishes 60 again.
        assertEquals(60, dps(treadmill).get("4"));
        assertEquals("6.0", text(screen, R.id.tv_sport_speed));
        click(screen, R.id.iv_plus);
        assertEquals(60, dps(treadmill).get("4"));

        report(treadmill, "{\"4\":10}");
        click(screen, R.id.iv_minus);
        // Minus from 10 gives 5, and 5 is the floor, so a second press keeps 5.
        assertEquals(5, dps(treadmill).get("4"));
        click(screen, R.id.iv_minus);
        assertEquals(5, dps(treadmill).get("4"));
    }

    @Test
    public void liveFiguresFollowTheReports() {
        // Dp 2 true comes first and puts the screen in its sport view, whose fields the next
        // report fills.
        report(treadmill, "{\"2\":true}");
        // Dp 105 is time, dp 101 is distance in tenths ("2.3"), dp 107 is calories, dp 104 is
        // steps and dp 4 is speed ("4.2").
        report(treadmill, "{\"105\":12,\"101\":23,\"107\":87,\"104\":1500,\"4\":42}");
        assertEquals("12", text(screen, R.id.tv_sport_time));
        assertEquals("2.3", text(screen, R.id.tv_sport_mile));
        assertEquals("87", text(screen, R.id.tv_sport_calori));
        assertEquals("1500", text(screen, R.id.tv_sport_step));
        assertEquals("4.2", text(screen, R.id.tv_sport_speed));
    }

    @Test
    public void faultBitsShowTheirTexts() {
        // Dp 14 value 4 has only the third bit set, so the third treadmill fault text is shown.
        report(treadmill, "{\"14\":4}");
        assertEquals(screen.getString(R.string.theadmill_fault_3), faultText());
    }

    @Test
    public void goingOfflineClosesTheScreen() {
        // This screen finishes when the device goes offline, whereas the pool and purifier screens
        // show an offline dialog.
        DeviceStatus.goOffline(treadmill.devId);
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void statisticsAndSettingsOpenTheirScreens() {
        click(screen, R.id.ll_statistics);
        Intent chart = nextStarted();
        assertEquals(TheadmillChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(treadmill.devId, chart.getStringExtra("devId"));

        click(screen, R.id.lay_setting);
        Intent settings = nextStarted();
        assertEquals(NormalInfoActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("e65qjwgc", settings.getStringExtra("pid"));
        assertEquals(treadmill.getUuid(), settings.getStringExtra("uuid"));
    }
}
