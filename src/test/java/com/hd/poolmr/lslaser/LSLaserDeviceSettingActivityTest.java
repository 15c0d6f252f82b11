/*
 * Robolectric tests for the LS-laser settings screen and the update screen it leads to. Each test
 * adds a robot with STATE, opens the screen through open(), then clicks rows, switches or dialogs.
 * It checks either the next activity started or the dps written. next() consumes one queued launch
 * per call and returns null when nothing was started, so every click is checked in isolation.
 * Product ids come from LSLaserDeviceActivityTest, while LD_PID selects the variant whose
 * remote-control row opens a different screen.
 */
package com.hd.poolmr.lslaser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.LaserInstructionPDFActivity;
import com.hd.poolmr.activity.ModifyNameActivity;
import com.hd.poolmr.activity.ShareDeviceActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.hd.poolmr.LaserRobot.await;
import static com.hd.poolmr.LaserRobot.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The LS-laser robot's settings, opened from its control screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LSLaserDeviceSettingActivityTest {
    /**
     * Second product id; with it, the remote-control row opens LDRemoteControlActivity instead of
     * the LS one.
     */
    static final String LD_PID = "st2bmcmx6gvt4xkz";
    /**
     * dp 8 starts at 80 and the update test replaces 80 with 15, which works only while 80 appears
     * once in this string. dps 27, 45, 142 and 163 start false for the switch test.
     */
    static final String STATE = "{\"5\":\"standby\",\"8\":80,\"40\":\"installed\",\"163\":false,\"27\":false,\"45\":false,\"142\":false}";

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    /**
     * Unlike the control screen's open, this uploads no map and waits only for one idle().
     */
    static LSLaserDeviceSettingActivity open(LaserRobot robot) {
        LSLaserDeviceSettingActivity screen = Robolectric.buildActivity(LSLaserDeviceSettingActivity.class, robot.intent(LSLaserDeviceSettingActivity.class)).setup().get();
        LaserRobot.idle();
        return screen;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling next() right after a click
     * checks that click alone.
     */
    static String next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        LaserRobot robot = LaserRobot.add(LSLaserDeviceActivityTest.PID, STATE);
        LSLaserDeviceSettingActivity screen = open(robot);
        // Each row pairs a view id with the activity its click must start.
        Object[][] rows = {
                {R.id.lay_consumable, LSLaserConsumableActivity.class},
                {R.id.lay_dust, LSLaserDustActivity.class},
                {R.id.lay_voice, LSLaserVolumeActivity.class},
                {R.id.lay_disturb, LSLaserDisturbActivity.class},
                {R.id.lay_device_name, ModifyNameActivity.class},
                {R.id.lay_my_map, LSLaserMyMapActivity.class},
                {R.id.lay_appointment, LSLaserAppointmentActivity.class},
                {R.id.lay_device_record, LSLaserCleanRecordActivity.class},
                {R.id.lay_remote_control, LSLaserRemoteControlActivity.class},
                {R.id.lay_device_share, ShareDeviceActivity.class},
                {R.id.lay_instructions, LaserInstructionPDFActivity.class},
                {R.id.lay_device_ip, LSDeviceIPActivity.class},
        };
        // A row that starts nothing makes next() return null and fails on that row, not on a later
        // one.
        for (Object[] row : rows) {
            click(screen.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), next());
        }
    }

    @Test
    public void ldRobotsGetTheirOwnRemoteControl() throws Exception {
        LaserRobot robot = LaserRobot.add(LD_PID, STATE);
        LSLaserDeviceSettingActivity screen = open(robot);

        click(screen.findViewById(R.id.lay_remote_control));

        assertEquals(LDRemoteControlActivity.class.getName(), next());
    }

    @Test
    public void firmwareUpdateNeedsACharge() throws Exception {
        // Battery dp 8 drops from 80 to 15. The first press must start nothing and show the power
        // tip. After the robot reports charging at 35, the same press opens the update screen.
        LaserRobot robot = LaserRobot.add(LSLaserDeviceActivityTest.PID, STATE.replace("80", "15"));
        LSLaserDeviceSettingActivity screen = open(robot);

        click(screen.findViewById(R.id.lay_ota));
        assertEquals(null, next());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.laser_power_tips), ((android.widget.TextView) tip.findViewById(R.id.et_content)).getText().toString());

        robot.report("{\"5\":\"charging\",\"8\":35}");
        click(screen.findViewById(R.id.lay_ota));
        assertEquals(LSLaserOTAUpDataActivity.class.getName(), next());
    }

    @Test
    public void theUpdateScreenComparesBaseStationVersionsPartByPart() throws Exception {
        LaserRobot robot = LaserRobot.add(LD_PID, STATE);
        // dp 132 carries a hex-encoded JSON object with two base-station versions. Compared part
        // by part, 1.3.0 is above 1.2.10 because 3 > 2 in the second part, and the
        // new-base-version label must then be visible.
        robot.report("{\"132\":\"" + com.hd.poolmr.utils.HexTools.str2HexStr("{\"baseStationLocalVersion\":\"B_1.3.0\",\"baseStationVersion\":\"B_1.2.10\"}") + "\"}");
        Activity screen = Robolectric.buildActivity(LSLaserOTAUpDataActivity.class, robot.intent(LSLaserOTAUpDataActivity.class)).setup().get();
        LaserRobot.idle();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tv_new_version_of_base).getVisibility());
    }

    @Test
    public void findRobotAndResetMap() throws Exception {
        LaserRobot robot = LaserRobot.add(LSLaserDeviceActivityTest.PID, STATE);
        LSLaserDeviceSettingActivity screen = open(robot);

        // Find writes dp 11 true at once. Reset map needs the dialog's OK before dp 13 and the
        // success toast appear.
        click(screen.findViewById(R.id.lay_find_device));
        assertEquals(true, robot.dps().get("11"));

        click(screen.findViewById(R.id.lay_reset_map));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(true, robot.dps().get("13"));
        assertEquals(screen.getString(R.string.laser_reset_succuss), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSwitchesSendTheirDps() throws Exception {
        LaserRobot robot = LaserRobot.add(LSLaserDeviceActivityTest.PID, STATE);
        LSLaserDeviceSettingActivity screen = open(robot);

        // Two switches are pressed with LaserRobot.tap and two with click. Since each of the four
        // dps starts false in STATE, true shows the screen wrote it.
        LaserRobot.tap(screen.findViewById(R.id.continue_clean_switch_icon));
        LaserRobot.tap(screen.findViewById(R.id.switch_automatic_charging));
        click(screen.findViewById(R.id.switch_avoid_rug));
        click(screen.findViewById(R.id.sb_twice_clean));

        assertEquals(true, robot.dps().get("27"));
        assertEquals(true, robot.dps().get("45"));
        assertEquals(true, robot.dps().get("163"));
        assertEquals(true, robot.dps().get("142"));
    }

    @Test
    public void deleteRemovesTheRobotFromTheAccount() throws Exception {
        LaserRobot robot = LaserRobot.add(LSLaserDeviceActivityTest.PID, STATE);
        LSLaserDeviceSettingActivity screen = open(robot);

        // Deletion needs a confirm. The test waits for the screen to finish before checking that
        // the SDK's data instance no longer knows the device id.
        click(screen.findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        await(screen::isFinishing);

        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean(robot.devId));
    }
}
