/*
 * Checks the settings of an E-series robot reached from its control screen. Before each test, the
 * latest OTA version property is set and the user signs in through ESeriesRobot; the property is
 * cleared afterwards. openInfo taps the settings button on the robot's control screen and builds
 * DeviceInfoActivity from the intent that tap started. Each test taps one row there and builds the
 * next screen from the next started intent, covering consumables, the remote-control grid, the
 * offline and model checks, and device settings.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.widget.TextView;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.hd.poolmr.activity.ESeriesRobot.dps;
import static com.hd.poolmr.activity.ESeriesRobot.idle;
import static com.hd.poolmr.activity.MachineActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings of an E-series robot, opened from its control screen's settings button, and the
 * screens they lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    /**
     * The robot's first report. The consumables test expects data points 7, 8 and 9 (90, 80, 70)
     * to show as the brush, roll brush and HEPA life, and the grid test expects point 2 to go from
     * false to true.
     */
    private static final String D900_STATE = "{\"2\":false,\"3\":\"standby\",\"5\":\"Standby\",\"6\":80,\"16\":125,"
            + "\"17\":30,\"14\":\"3\",\"18\":0,\"101\":\"3\",\"107\":0,\"7\":90,\"8\":80,\"9\":70}";

    @Before
    public void signIn() {
        // Set before sign-in and before any screen opens, and cleared in firmware() so later tests
        // do not see it.
        System.setProperty("calverex.ota.latest", "1.0.0");
        ESeriesRobot.signIn("ole@mail.example");
    }

    @After
    public void firmware() {
        System.clearProperty("calverex.ota.latest");
    }

    /**
     * Uses the intent the settings tap started, so the info screen gets exactly the extras the
     * control screen passes.
     */
    private static DeviceInfoActivity openInfo(DeviceBean robot) {
        tap(ESeriesRobot.open(robot), R.id.iv_setting);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, ESeriesRobot.nextStarted()).setup().get();
        idle();
        return info;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void consumablesShowTheirLifeAndReset() throws Exception {
        DeviceBean robot = ESeriesRobot.robot(ESeriesRobot.D900, D900_STATE);
        tap(openInfo(robot), R.id.lay_info_consumable);
        Intent next = ESeriesRobot.nextStarted();
        assertEquals(ConsumableActivity.class.getName(), next.getComponent().getClassName());
        ConsumableActivity consumables = Robolectric.buildActivity(ConsumableActivity.class, next).setup().get();
        // Advances 300 ms so the consumables screen has filled its rows before the percentages are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("90%", text(consumables, R.id.tv_brush_life));
        assertEquals("80%", text(consumables, R.id.tv_rollbrush_life));
        assertEquals("70%", text(consumables, R.id.tv_hepa_life));

        tap(consumables, R.id.tv_reset_brush);
        // The reset is only sent after the confirm button of the dialog is tapped; it then sets
        // data point 10 to true and shows the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(true, dps(robot).get("10"));
        assertEquals(consumables.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remoteControlGridStartsCleaning() throws Exception {
        DeviceBean robot = ESeriesRobot.robot(ESeriesRobot.D900, D900_STATE);
        tap(openInfo(robot), R.id.lay_info_remote);
        Intent next = ESeriesRobot.nextStarted();
        assertEquals(ControlDeviceActivity.class.getName(), next.getComponent().getClassName());
        ControlDeviceActivity grid = Robolectric.buildActivity(ControlDeviceActivity.class, next).setup().get();
        idle();
        tap(grid, R.id.btn_start);
        assertEquals(true, dps(robot).get("2"));
    }

    @Test
    public void remoteControlNeedsTheRobotOnlineAndAGridModel() throws Exception {
        DeviceBean offline = ESeriesRobot.robot(ESeriesRobot.D900, D900_STATE);
        // Marks this bean offline, so tapping the remote row starts nothing and only shows the
        // offline toast.
        offline.setIsOnline(false);
        tap(openInfo(offline), R.id.lay_info_remote);
        assertEquals(null, ESeriesRobot.nextStarted());
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.offline), ShadowToast.getTextOfLatestToast());

        // A G4 robot gets no remote-control row at all; its info screen hides the row instead.
        DeviceBean g4 = ESeriesRobot.robot(ESeriesRobot.G4, "{\"2\":false,\"5\":\"standby\",\"6\":90}");
        assertEquals(android.view.View.GONE, openInfo(g4).findViewById(R.id.lay_info_remote).getVisibility());
    }

    @Test
    public void deviceSettingsOpenWithTheRobotsName() throws Exception {
        DeviceBean robot = ESeriesRobot.robot(ESeriesRobot.D900, D900_STATE);
        DeviceInfoActivity info = openInfo(robot);
        tap(info, R.id.lay_info_setting);
        Intent next = ESeriesRobot.nextStarted();
        assertEquals(NormalInfoActivity.class.getName(), next.getComponent().getClassName());
        // The pid extra must match whatever Constant.curPid holds after the control screen was
        // opened.
        assertEquals(Constant.curPid, next.getStringExtra("pid"));
        NormalInfoActivity settings = Robolectric.buildActivity(NormalInfoActivity.class, next).setup().get();
        assertEquals(robot.name, text(settings, R.id.tv_name));
    }
}
