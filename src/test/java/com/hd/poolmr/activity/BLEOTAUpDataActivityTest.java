/*
 * Tests the firmware upgrade screen. One path is a pool robot whose state and battery are reported
 * first, with the global current-device fields set before the activity is built. Another is a
 * LaserRobot opened through its own intent. The tests cover a simulated upgrade running from its
 * 50% mark to completion, a failure once the device is removed, the charging and battery checks,
 * and the base-station version query. That query is sent and answered on data point 132 as
 * hex-encoded JSON.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hd.poolmr.Constant;
import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.HexTools;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.hd.poolmr.SignedIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The firmware upgrade screen of the device settings, for a pool robot.
 */
@RunWith(RobolectricTestRunner.class)
public class BLEOTAUpDataActivityTest {
    /**
     * The product id used for both Constant.curPid and DeviceManager, which the screen reads for
     * the current device.
     */
    private static final String POOL = "9yskgtudpvgshjzs";

    /** A pool robot reporting its state and battery, with the upgrade screen opened from its settings. */
    private static BLEOTAUpDataActivity open(DeviceBean device, String state, int battery) {
        // Data point 5 carries the robot state and 6 the battery level. The idle lets the report
        // reach the SDK cache before the bean is read.
        LocalCloud.get().reportFromDevice(device.devId, "{\"5\":\"" + state + "\",\"6\":" + battery + "}");
        idle();
        // The screen reads the current device from these static fields, so they must be set before
        // the activity is built.
        Constant.curPid = POOL;
        Constant.deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(device.devId);
        DeviceManager.getInstance().setCurrentDevId(device.devId);
        DeviceManager.getInstance().setCurrentPid(POOL);
        // setup() runs the activity through create, start and resume.
        BLEOTAUpDataActivity activity = Robolectric.buildActivity(BLEOTAUpDataActivity.class,
                new Intent().putExtra("devId", device.devId)).setup().get();
        idle();
        return activity;
    }

    private static String text(BLEOTAUpDataActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DeviceBean poolRobot() throws Exception {
        SignedIn.newAccount("fw@mail.example");
        return SignedIn.device(POOL);
    }

    @Test
    public void upgradeRunsToSuccessAndLeavesNothingToUpgrade() throws Exception {
        BLEOTAUpDataActivity activity = open(poolRobot(), "charge", 80);
        assertEquals(activity.getString(R.string.Current_Version_of_WiFi_Module) + ":1.0.0", text(activity, R.id.tv_current_version_of_wifi));
        assertEquals(activity.getString(R.string.New_Version_of_MCU) + ":1.1.0", text(activity, R.id.tv_new_version_of_firmware));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_update).getVisibility());

        activity.findViewById(R.id.btn_update).performClick();
        // After 1900 ms the simulated upgrade stands at 50%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progress)).getProgress());
        assertEquals(activity.getString(R.string.check_fw) + "50%", text(activity, R.id.tv_progress));

        // Ten more seconds finish the upgrade. The new version then shows as current, and the
        // update button is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(activity.getString(R.string.Firmware_upgrade_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_update).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_update).isShown());
        assertEquals(activity.getString(R.string.Current_Firmware_Version) + ":1.1.0", text(activity, R.id.tv_current_version_of_firmware));
    }

    @Test
    public void aFailedUpgradeBringsTheButtonBack() throws Exception {
        LaserRobot robot = LaserRobot.add("jdwvnhkieijwfgq8", MachineLaserActivityTest.IDLE);
        BLEOTAUpDataActivity activity = Robolectric.buildActivity(BLEOTAUpDataActivity.class, robot.intent(BLEOTAUpDataActivity.class)).setup().get();
        idle();
        // The device is removed from the cloud before the tap, so the upgrade fails and the button
        // stays visible.
        LocalCloud.get().removeDevice(robot.devId, false);
        activity.findViewById(R.id.btn_update).performClick();
        idle();
        assertEquals(activity.getString(R.string.Firmware_upgrade_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_update).getVisibility());
    }

    @Test
    public void poolRobotMustBeChargingWithEnoughBattery() throws Exception {
        DeviceBean device = poolRobot();
        // While charging, 29% battery shows the power tips dialog and the upgrade does not start.
        BLEOTAUpDataActivity activity = open(device, "charge", 29);
        activity.findViewById(R.id.btn_update).performClick();
        idle();
        assertEquals(activity.getString(R.string.sp_power_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_update).getVisibility());

        // A robot that is cleaning at 90% does not start the upgrade either; the progress layout
        // stays hidden.
        activity = open(device, "clean", 90);
        activity.findViewById(R.id.btn_update).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.lay_progress).getVisibility());
    }

    @Test
    public void theBaseStationVersionIsAskedAndItsUpdateOffered() throws Exception {
        // The Wi-Fi module and MCU are up to date, so only the base station has an update.
        System.setProperty("calverex.ota.latest", "1.0.0");
        try {
            LaserRobot robot = LaserRobot.add("jdwvnhkieijwfgq8", MachineLaserActivityTest.IDLE);
            // Registers the application's device listener for the robot before the screen opens,
            // as both base-station tests do.
            com.hd.poolmr.MyApplication.getApplication().registerDevListener(robot.devId, null);
            BLEOTAUpDataActivity activity = Robolectric.buildActivity(BLEOTAUpDataActivity.class, robot.intent(BLEOTAUpDataActivity.class)).setup().get();
            idle();
            // On opening, the screen queries the base station by writing hex-encoded JSON to data
            // point 132, which is decoded here for comparison.
            assertEquals("{\"data\":{},\"infoType\":21019,\"dInfo\":{\"userId\":\"0\",\"ts\":\"46980\"}}",
                    HexTools.hexStringToString((String) robot.dps().get("132")));

            // The reply is hex-encoded the same way. A local version of B_1.0.5 against B_1.0.4
            // makes the screen show the new base version.
            robot.report("{\"132\":\"" + HexTools.str2HexStr("{\"infoType\":21019,\"data\":{\"baseStationLocalVersion\":\"B_1.0.5\","
                    + "\"baseStationVersion\":\"B_1.0.4\"},\"message\":\"ok\"}") + "\"}");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_new_version_of_base).getVisibility());
            activity.findViewById(R.id.btn_update).performClick();
            idle();
            // Tapping update with only the base station behind sets data point 171 to true.
            assertEquals(true, robot.dps().get("171"));
        } finally {
            // Cleared in finally so that later tests get the default latest version even if an
            // assertion fails.
            System.clearProperty("calverex.ota.latest");
        }
    }

    @Test
    public void theBaseStationVersionsAreComparedPartByPart() throws Exception {
        LaserRobot robot = LaserRobot.add("jdwvnhkieijwfgq8", MachineLaserActivityTest.IDLE);
        com.hd.poolmr.MyApplication.getApplication().registerDevListener(robot.devId, null);
        BLEOTAUpDataActivity activity = Robolectric.buildActivity(BLEOTAUpDataActivity.class, robot.intent(BLEOTAUpDataActivity.class)).setup().get();
        idle();
        // Compared part by part, 1.3.0 against 1.2.10 differs at the second part, where 3 is
        // greater than 2, so an update is offered.
        robot.report("{\"132\":\"" + HexTools.str2HexStr("{\"infoType\":21019,\"data\":{\"baseStationLocalVersion\":\"B_1.3.0\","
                + "\"baseStationVersion\":\"B_1.2.10\"},\"message\":\"ok\"}") + "\"}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_new_version_of_base).getVisibility());
    }
}
