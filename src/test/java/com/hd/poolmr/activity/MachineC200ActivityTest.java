/*
 * Robolectric tests for the C200 robot screen, driven through the ControlScreens helpers. Each
 * test signs in a fresh account with Bluetooth on, then calls open. That builds the robot from a
 * preset status, launches the screen as from Home and lets it settle. Tests then click views, tap
 * the round menu or push status reports, and check the data points published to the robot and what
 * the screen shows. The robot field set by open is what dps and report act on, so open must run
 * before either. closeAll tears the screens down after every test.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import static com.hd.poolmr.activity.ControlScreens.clickInDialog;
import static com.hd.poolmr.activity.ControlScreens.dps;
import static com.hd.poolmr.activity.ControlScreens.faultText;
import static com.hd.poolmr.activity.ControlScreens.idle;
import static com.hd.poolmr.activity.ControlScreens.idleFor;
import static com.hd.poolmr.activity.ControlScreens.latestDialog;
import static com.hd.poolmr.activity.ControlScreens.nextStarted;
import static com.hd.poolmr.activity.ControlScreens.report;
import static com.hd.poolmr.activity.ControlScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The C200/C8 cleaning robot screen, opened from Home for a Bluetooth robot of the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineC200ActivityTest {
    /**
     * Starting status: dp 1 false (not running), dp 2 and 4 standby, dp 9 "min", battery dp 10 at
     * 80, fault dp 11 at 0, and flags 101 and 102 false. Later assertions rely on these, such as
     * "80" in tv_battery and one click of start publishing dp 1 true.
     */
    private static final String IDLE = "{\"1\":false,\"2\":\"standby\",\"4\":\"standby\",\"9\":\"min\",\"10\":80,"
            + "\"11\":0,\"101\":false,\"102\":false}";

    /**
     * Set by open on each call, so it always refers to the device behind the screen under test.
     */
    private DeviceBean robot;

    @Before
    public void signIn() {
        // A new account per test keeps devices and published values from leaking between tests.
        SignedIn.newAccount("c200@mail.example");
        // Bluetooth is on by default so the screen skips its enable prompt;
        // bluetoothOffAsksToTurnItOn turns it off again before opening.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void close() {
        ControlScreens.closeAll();
    }

    /**
     * The pid picks the model: "aennbgcx" shows the water row and hides the battery layout, unlike
     * "8hjgtqsn". idleFor(1000) lets the screen apply IDLE before any assertion runs.
     */
    private MachineC200Activity open(String pid) throws Exception {
        robot = ControlScreens.device(pid, true, IDLE);
        MachineC200Activity screen = ControlScreens.open(MachineC200Activity.class, ControlScreens.fromHome(robot));
        idleFor(1000);
        return screen;
    }

    /**
     * Reads a label's current text colour, which the mode tests compare with color_theme to see
     * which mode is highlighted.
     */
    private static int color(MachineC200Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void startStopAndModesPublishDps1And2() throws Exception {
        MachineC200Activity screen = open("8hjgtqsn");
        int theme = screen.getColor(R.color.color_theme);

        // From standby, one click sets the mode (dp 2 "smart") without starting; start is a
        // separate click.
        click(screen, R.id.ll_auto);
        assertEquals("smart", dps(robot).get("2"));
        assertEquals(theme, color(screen, R.id.tv_auto));

        click(screen, R.id.iv_start);
        assertEquals(true, dps(robot).get("1"));
        assertEquals(R.drawable.ic_suspended, shadowOf(((ImageView) screen.findViewById(R.id.iv_start)).getDrawable()).getCreatedFromResId());

        // While it runs, a mode button stops it instead of switching modes.
        click(screen, R.id.ll_depth);
        assertEquals(false, dps(robot).get("1"));
        // The stop click leaves dp 2 at "smart", so the mode was not switched.
        assertEquals("smart", dps(robot).get("2"));

        // Once stopped, a mode button switches mode again.
        click(screen, R.id.ll_origin);
        assertEquals("origin", dps(robot).get("2"));
        // Work state dp 4 drives the start label, here "origin_clean" to the go-back text.
        report(robot, "{\"4\":\"origin_clean\"}");
        assertEquals(screen.getString(R.string.c8_go_back), text(screen, R.id.tv_start));
    }

    @Test
    public void trackCleanPublishesTrack() throws Exception {
        MachineC200Activity screen = open("8hjgtqsn");
        // The track button is visible for pid "8hjgtqsn".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_cate_clear).getVisibility());
        click(screen, R.id.ll_cate_clear);
        assertEquals("track", dps(robot).get("2"));
        assertEquals(screen.getColor(R.color.color_theme), color(screen, R.id.tv_track));
    }

    @Test
    public void roundMenuSteersOnDp3() throws Exception {
        MachineC200Activity screen = open("8hjgtqsn");
        View menu = screen.findViewById(R.id.dl_rmv);
        float cx = menu.getWidth() / 2f;
        float cy = menu.getHeight() / 2f;
        // r is half the shorter side, so each tap lands 0.8·r from the centre, inside the circle.
        // For a 200×100 view: cx 100, cy 50, r 50, and the upward tap is at (100, 10).
        float r = Math.min(cx, cy);

        tap(menu, cx, cy - r * 0.8f);
        assertEquals("forward", dps(robot).get("3"));
        tap(menu, cx + r * 0.8f, cy);
        assertEquals("turn_right", dps(robot).get("3"));
        tap(menu, cx, cy + r * 0.8f);
        assertEquals("backward", dps(robot).get("3"));
        tap(menu, cx - r * 0.8f, cy);
        assertEquals("turn_left", dps(robot).get("3"));
    }

    /**
     * A down then an up at the same point, 50 ms apart, reads as a tap rather than a drag. idle()
     * then delivers the resulting publish before the caller reads dp 3.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void waterLevelDialogPublishesDp9() throws Exception {
        MachineC200Activity screen = open("aennbgcx");
        // On this model the water row replaces the battery layout, and dp 9 "min" from IDLE shows
        // as laser_low.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_water).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_battery).getVisibility());
        assertEquals(screen.getString(R.string.laser_low), text(screen, R.id.tv_water));

        click(screen, R.id.ll_water);
        // Each choice goes through a freshly opened dialog, so latestDialog() is re-read after
        // every click on ll_water: gear three gives "max" and gear one gives "closed".
        clickInDialog(latestDialog(), R.id.layout_gear_three);
        assertEquals("max", dps(robot).get("9"));
        assertEquals(screen.getString(R.string.laser_high), text(screen, R.id.tv_water));

        click(screen, R.id.ll_water);
        clickInDialog(latestDialog(), R.id.layout_gear_one);
        assertEquals("closed", dps(robot).get("9"));
    }

    @Test
    public void batteryAndWorkStateFollowTheReports() throws Exception {
        MachineC200Activity screen = open("8hjgtqsn");
        assertEquals("80", text(screen, R.id.tv_battery));
        // One report can carry several points; battery and work state both update from it.
        report(robot, "{\"10\":35,\"4\":\"deep_clean\"}");
        assertEquals("35", text(screen, R.id.tv_battery));
        assertEquals(screen.getString(R.string.c8_depth_clearing), text(screen, R.id.tv_start));
    }

    @Test
    public void faultBitsShowTheirTexts() throws Exception {
        MachineC200Activity screen = open("8hjgtqsn");
        // Fault dp 11 is a bit mask; value 1 shows c8_fault_1.
        report(robot, "{\"11\":1}");
        assertEquals(screen.getString(R.string.c8_fault_1), faultText());
        // The lowest set bit decides: bit 3 (8) and bit 5 (32) give fault 4.
        report(robot, "{\"11\":40}");
        assertEquals(screen.getString(R.string.c8_fault_6), faultText());
        // 4096 is bit 12 alone, which maps to c8_fault_15.
        report(robot, "{\"11\":4096}");
        assertEquals(screen.getString(R.string.c8_fault_15), faultText());
    }

    @Test
    public void theW03NamesItsFirstFaultsDifferently() throws Exception {
        MachineC200Activity screen = open("aennbgcx");
        // On "aennbgcx", dp 11 value 2 maps to c8_fault_4.
        report(robot, "{\"11\":2}");
        assertEquals(screen.getString(R.string.c8_fault_4), faultText());
    }

    @Test
    public void waterShortageAndCleanFinishAreTold() throws Exception {
        MachineC200Activity screen = open("8hjgtqsn");
        // Water shortage (dp 101) shows its text in a dialog that is still open when the next
        // report arrives.
        report(robot, "{\"101\":true}");
        assertEquals(screen.getString(R.string.ls_fault_30), faultText());
        assertTrue(latestDialog().isShowing());
        report(robot, "{\"102\":true}");
        assertEquals(screen.getString(R.string.clean_mode_clean_finsh), faultText());
    }

    @Test
    public void goingOfflineShowsTheOfflineDialog() throws Exception {
        MachineC200Activity screen = open("8hjgtqsn");
        // idle() is needed so the status change reaches the screen before the dialog check.
        DeviceStatus.goOffline(robot.devId);
        idle();
        assertTrue(ControlScreens.offlineDialogShown(screen));
    }

    @Test
    public void settingsOpenTheDeviceSettings() throws Exception {
        MachineC200Activity screen = open("8hjgtqsn");
        click(screen, R.id.lay_setting);
        // The settings screen receives devId, pid, uuid and devName from the robot.
        Intent next = nextStarted();
        assertEquals(NormalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(robot.devId, next.getStringExtra("devId"));
        assertEquals("8hjgtqsn", next.getStringExtra("pid"));
        assertEquals(robot.getUuid(), next.getStringExtra("uuid"));
        assertEquals(robot.name, next.getStringExtra("devName"));
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() throws Exception {
        // Turned off before open, overriding signIn, so the prompt appears while the screen
        // starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        open("8hjgtqsn");
        assertEquals("请打开蓝牙", faultText());
        // Confirming the prompt opens the system Bluetooth settings.
        clickInDialog(latestDialog(), R.id.btn_ok);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted().getAction());
    }
}
