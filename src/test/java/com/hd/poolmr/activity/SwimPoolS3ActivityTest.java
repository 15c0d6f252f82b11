/*
 * Drives the S3 robot's control screen under Robolectric against a PoolRobot registered with
 * starting dps, then checks what the screen publishes and how it repaints. Each test registers the
 * robot and opens the screen through open, which runs two seconds of main-looper time. It then
 * clicks views or has the robot report new dps. Bluetooth is switched on before every test, so the
 * screen finds an enabled adapter.
 */
package com.hd.poolmr.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.FaultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The S3 pool robot's control screen (swimPoolS3List), reached over Bluetooth: modes on dp 2,
 * status dp 4, battery dp 10, faults dp 102.
 */
@RunWith(RobolectricTestRunner.class)
public class SwimPoolS3ActivityTest {
    /**
     * Passed to PoolRobot.add in every test and expected back unchanged as the "pid" extra that
     * the settings row sends.
     */
    private static final String S3 = "hhvlj8ad";

    @Before
    public void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Opens the screen and lets the Bluetooth link come up. */
    private static SwimPoolS3Activity open(PoolRobot robot) {
        // setup() takes the activity through create, start and resume with the robot's intent, so
        // its views exist before any click.
        SwimPoolS3Activity screen = Robolectric.buildActivity(SwimPoolS3Activity.class, robot.intent(SwimPoolS3Activity.class)).setup().get();
        // Advances the main looper by two seconds of virtual time rather than only draining it, so
        // tasks posted with a delay of up to two seconds also run before the test reads the
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    private static String text(SwimPoolS3Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void modesAreSentAndHighlightedOnTheEcho() throws Exception {
        PoolRobot robot = PoolRobot.add(S3, "{\"2\":\"pool_bottom\",\"4\":\"work\",\"10\":70}");
        SwimPoolS3Activity screen = open(robot);
        int theme = screen.getResources().getColor(R.color.color_theme);
        // The starting dp 2 is "pool_bottom", so the bottom-mode label must already carry the
        // theme colour right after opening.
        assertEquals(theme, ((TextView) screen.findViewById(R.id.tv_swim_bottom)).getCurrentTextColor());

        screen.findViewById(R.id.ll_swim_all).performClick();
        // Runs the queued work so that the published dp and the repainted label can be checked.
        PoolRobot.idle();
        assertEquals("pool_all", robot.dps().get("2"));
        assertEquals(theme, ((TextView) screen.findViewById(R.id.tv_swim_all)).getCurrentTextColor());
        screen.findViewById(R.id.ll_wl).performClick();
        PoolRobot.idle();
        assertEquals("pool_bot_wl", robot.dps().get("2"));
    }

    @Test
    public void statusAndBatteryFollowTheReports() throws Exception {
        PoolRobot robot = PoolRobot.add(S3, "{\"2\":\"pool_all\",\"4\":\"work\",\"10\":70}");
        SwimPoolS3Activity screen = open(robot);
        assertEquals(screen.getString(R.string.working), text(screen, R.id.tv_state));
        assertEquals("70", text(screen, R.id.tv_battery));

        // While charging the modes are locked.
        robot.report("{\"4\":\"charge\",\"10\":71}");
        // One report carries both dps: "charge" on dp 4 selects the charging text and 71 on dp 10
        // sets the battery text.
        assertEquals(screen.getString(R.string.charging), text(screen, R.id.tv_state));
        assertEquals("71", text(screen, R.id.tv_battery));
        assertFalse(screen.findViewById(R.id.ll_swim_all).isClickable());
    }

    @Test
    public void faultReportShowsItsTextOnce() throws Exception {
        PoolRobot robot = PoolRobot.add(S3, "{\"2\":\"pool_all\",\"4\":\"work\",\"10\":70}");
        SwimPoolS3Activity screen = open(robot);
        // Dp 102 is a bit field: 4 has only the third bit set, counted from 1, so the dialog must
        // show the third S3 fault text.
        robot.report("{\"102\":4}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FaultDialog);
        assertEquals(screen.getString(R.string.swim_s3_fault_3), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void settingsRowOpensTheDeviceSettings() throws Exception {
        PoolRobot robot = PoolRobot.add(S3, "{\"2\":\"pool_all\",\"4\":\"work\",\"10\":70}");
        SwimPoolS3Activity screen = open(robot);
        screen.findViewById(R.id.lay_setting).performClick();
        PoolRobot.idle();
        // getNextStartedActivity returns the intent that the settings click started, and the
        // target class and the "devId" and "pid" extras are read from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NormalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(robot.devId, next.getStringExtra("devId"));
        assertEquals(S3, next.getStringExtra("pid"));
    }
}
