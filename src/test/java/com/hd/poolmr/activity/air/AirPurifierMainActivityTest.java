/*
 * Opens the air purifier screen from Home for a purifier of a fresh account and checks its
 * readouts, what each control publishes and which screens it starts. The @Before opens the screen
 * with the ON dps and hides the firmware dialog that can appear on opening, so the other tests see
 * the plain screen. newFirmwareIsOffered reopens the screen to look at that dialog. The @After
 * closes all screens, which also lets a test reopen the screen from scratch.
 */
package com.hd.poolmr.activity.air;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.activity.AppointmentActivity;
import com.hd.poolmr.activity.ConsumableActivity;
import com.hd.poolmr.activity.ControlScreens;
import com.hd.poolmr.widget.OtaUpdataDialog;
import com.calverex.smart.home.sdk.local.DeviceStatus;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.hd.poolmr.activity.ControlScreens.click;
import static com.hd.poolmr.activity.ControlScreens.dps;
import static com.hd.poolmr.activity.ControlScreens.faultText;
import static com.hd.poolmr.activity.ControlScreens.idle;
import static com.hd.poolmr.activity.ControlScreens.nextStarted;
import static com.hd.poolmr.activity.ControlScreens.report;
import static com.hd.poolmr.activity.ControlScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The air purifier screen, opened from Home for a purifier of the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AirPurifierMainActivityTest {
    /**
     * The starting state: power on, air count 48 with "good" quality, mode "auto", fan speed "3",
     * child lock off, temperature 23, humidity 41 and filter life 37. It also has no fault bits on
     * dp 22, light "low" on dp 101 and sound on at dp 102.
     */
    private static final String ON = "{\"1\":true,\"2\":48,\"3\":\"auto\",\"4\":\"3\",\"7\":false,\"12\":23,\"13\":41,"
            + "\"16\":37,\"21\":\"good\",\"22\":0,\"101\":\"low\",\"102\":true}";

    private DeviceBean purifier;
    private AirPurifierMainActivity screen;

    @Before
    public void openPurifier() throws Exception {
        SignedIn.newAccount("air@mail.example");
        purifier = ControlScreens.device("y6mw7is8sy0ma5uj", false, ON);
        screen = ControlScreens.open(AirPurifierMainActivity.class, ControlScreens.fromHome(purifier));
        // The firmware prompt of a new device (1.0.0, the cloud offers a newer one) is closed here;
        // one test looks at it.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().hide();
        }
    }

    @After
    public void close() {
        ControlScreens.closeAll();
    }

    @Test
    public void showsTheAirTheFilterAndTheRoom() {
        assertEquals("48", text(screen, R.id.tv_air_quality_count));
        assertEquals("Air quality: " + screen.getString(R.string.air_quality_good),
                text(screen, R.id.tv_air_quality_describe));
        assertEquals(String.format(screen.getString(R.string.filter_life), "37"), text(screen, R.id.air_filter_life));
        assertEquals("23", text(screen, R.id.tv_temp));
        assertEquals("41", text(screen, R.id.tv_humidity));
        assertEquals(screen.getString(R.string.device_is_on), text(screen, R.id.tv_state));

        // A report of dp 2 and dp 21 repaints both the count and the quality word.
        report(purifier, "{\"2\":130,\"21\":\"severe\"}");
        assertEquals("130", text(screen, R.id.tv_air_quality_count));
        assertEquals(screen.getString(R.string.air_quality) + screen.getString(R.string.air_quality_severe),
                text(screen, R.id.tv_air_quality_describe));
    }

    @Test
    public void powerSwitchesDp1AndLocksTheModes() {
        // Power off publishes dp 1 false, disables the mode rows and hides the child-lock row. The
        // second click turns power back on and re-enables them.
        click(screen, R.id.layout_switch);
        assertEquals(false, dps(purifier).get("1"));
        assertEquals(screen.getString(R.string.device_is_off), text(screen, R.id.tv_state));
        assertFalse(screen.findViewById(R.id.layout_auto).isClickable());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_child).getVisibility());

        click(screen, R.id.layout_switch);
        assertEquals(true, dps(purifier).get("1"));
        assertTrue(screen.findViewById(R.id.layout_auto).isClickable());
    }

    @Test
    public void modesPublishDp3() {
        int theme = screen.getColor(R.color.color_theme);
        // Quiet mode sends "sleep"; only "love" mode shows the fan-speed bar, which auto hides
        // again.
        click(screen, R.id.layout_quiet);
        assertEquals("sleep", dps(purifier).get("3"));
        assertEquals(theme, ((TextView) screen.findViewById(R.id.tv_quite)).getCurrentTextColor());
        click(screen, R.id.layout_love);
        assertEquals("love", dps(purifier).get("3"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_seekBar).getVisibility());
        click(screen, R.id.layout_auto);
        assertEquals("auto", dps(purifier).get("3"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_seekBar).getVisibility());
    }

    @Test
    public void fanSpeedPublishesDp4AndShowsTheRoomSize() {
        click(screen, R.id.layout_love);
        SeekBar bar = screen.findViewById(R.id.seekBar);
        // The starting dp 4 value "3" puts the bar's progress at 2.
        assertEquals(2, bar.getProgress());
        assertEquals("7-12㎡", text(screen, R.id.tv_area));

        // The test taps just inside the right edge for the top step, which publishes "15", then at
        // x 0 for the bottom step, "1". Each step has its own room-size text.
        tap(bar, bar.getWidth() - 1);
        assertEquals("15", dps(purifier).get("4"));
        assertEquals("23-40㎡", text(screen, R.id.tv_area));
        tap(bar, 0);
        assertEquals("1", dps(purifier).get("4"));
        assertEquals("3-5㎡", text(screen, R.id.tv_area));
    }

    /**
     * Sends a down event and, 50 ms later, an up event at x on the view's middle line, which a
     * SeekBar takes as a touch that moves its thumb there; queued work is then drained.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void lightChildLockAndVoicePublishTheirDps() {
        ViewGroup light = screen.findViewById(R.id.light_selected);
        // The third child of the light group publishes "high" on dp 101, replacing the starting
        // "low".
        light.getChildAt(2).performClick();
        idle();
        assertEquals("high", dps(purifier).get("101"));

        // The icons flip their dps: the lock goes from false to true and the sound from true to
        // false.
        screen.findViewById(R.id.lock_switch_icon).performClick();
        idle();
        assertEquals(true, dps(purifier).get("7"));

        screen.findViewById(R.id.sound_switch_icon).performClick();
        idle();
        assertEquals(false, dps(purifier).get("102"));
    }

    @Test
    public void faultBitsShowTheirTexts() {
        // Dp 22 value 16 has only the fifth bit set, so the fault_e5 text is shown.
        report(purifier, "{\"22\":16}");
        assertEquals(screen.getString(R.string.fault_e5), faultText());
    }

    @Test
    public void goingOfflineShowsTheOfflineDialog() {
        DeviceStatus.goOffline(purifier.devId);
        idle();
        assertTrue(ControlScreens.offlineDialogShown(screen));
    }

    @Test
    public void newFirmwareIsOffered() throws Exception {
        // Closes the screen from @Before, where the prompt was hidden, so a fresh open shows the
        // prompt again.
        ControlScreens.closeAll();
        screen = ControlScreens.open(AirPurifierMainActivity.class, ControlScreens.fromHome(purifier));
        assertTrue(ShadowDialog.getLatestDialog() instanceof OtaUpdataDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withLocationOffItAsksToSwitchItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // With the permissions granted and location turned off, opening the screen is expected to
        // start the location settings screen.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // Clears the intents started earlier so that nextStarted returns the one from this open.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ControlScreens.open(AirPurifierMainActivity.class, ControlScreens.fromHome(purifier));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void consumablesSchedulesAndSettingsOpenTheirScreens() {
        click(screen, R.id.layout_consumable);
        Intent consumable = nextStarted();
        assertEquals(ConsumableActivity.class.getName(), consumable.getComponent().getClassName());
        assertEquals(purifier.devId, consumable.getStringExtra("devId"));

        click(screen, R.id.layout_appoint);
        Intent schedules = nextStarted();
        assertEquals(AppointmentActivity.class.getName(), schedules.getComponent().getClassName());
        assertEquals(purifier.devId, schedules.getStringExtra("devId"));

        click(screen, R.id.iv_setting);
        Intent settings = nextStarted();
        assertEquals(AirDeviceInfoActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(purifier.name, settings.getStringExtra("devName"));
        // Because the default is true, a missing "isShare" extra would fail; only an explicit
        // false passes.
        assertFalse(settings.getBooleanExtra("isShare", true));
    }
}
