/*
 * Drives OTAUpDataActivity against the local SDK cloud along two paths: the Wi-Fi module upgrade,
 * run by the device's OTA instance, and the base station upgrade, sent over dps. The Wi-Fi tests
 * open the screen with a devId extra and click btn_update. The base station tests first get the
 * versions from a reply the robot reports on dp 132, then start the upgrade through dp 171 and
 * follow it on dps 170 and 172. The system property calverex.ota.latest sets the Wi-Fi version on
 * offer; the first test leaves it unset and is offered 1.1.0.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static com.hd.poolmr.SignedIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Wi-Fi module and MCU upgrade screen that goes through the device's OTA instance (no screen
 * of the tree opens it; opened here with the "devId" extra its siblings take).
 */
@RunWith(RobolectricTestRunner.class)
public class OTAUpDataActivityTest {

    @Test
    public void upgradeRunsToSuccess() throws Exception {
        SignedIn.newAccount("ota2@mail.example");
        DeviceBean device = SignedIn.device("8hjgtqsn");
        OTAUpDataActivity activity = Robolectric.buildActivity(OTAUpDataActivity.class,
                new Intent().putExtra("devId", device.devId)).setup().get();
        // Idling lets the screen's version query return, so the label reads the Wi-Fi label, a
        // colon and 1.1.0.
        idle();
        assertEquals(activity.getString(R.string.New_Version_of_WiFi) + ":1.1.0",
                ((TextView) activity.findViewById(R.id.tv_new_version_of_wifi)).getText().toString());

        activity.findViewById(R.id.btn_update).performClick();
        // Moves the main looper's clock on 10 seconds, so steps the upgrade schedules within that
        // time also run; a plain idle runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(activity.getString(R.string.Firmware_upgrade_completed), ShadowToast.getTextOfLatestToast());
        // After the success toast the screen switches to its no-update state and shows
        // tv_no_update.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_update).getVisibility());
    }

    @Test
    public void aFailedUpgradeCanBeRetried() throws Exception {
        SignedIn.register("ota-guest@mail.example");
        // The guest is registered first; newAccount then signs in the owner, and the device is
        // created under the owner.
        SignedIn.newAccount("ota-owner@mail.example");
        DeviceBean device = SignedIn.device("8hjgtqsn");
        // Shares only this device with the guest and signs the guest in next, so the screen opens
        // under an account that does not own the device.
        LocalCloud.get().addShare(SignedIn.CODE, "ota-guest@mail.example", Collections.singletonList(device.devId));
        SignedIn.signIn("ota-guest@mail.example");
        OTAUpDataActivity activity = Robolectric.buildActivity(OTAUpDataActivity.class,
                new Intent().putExtra("devId", device.devId)).setup().get();
        idle();

        activity.findViewById(R.id.btn_update).performClick();
        idle();
        // From that account the upgrade ends in the failure toast, and the button stays shown so
        // it can be tapped again.
        assertEquals(activity.getString(R.string.Firmware_upgrade_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_update).isShown());
    }

    @Test
    public void theBaseStationIsUpdatedThroughItsDp() throws Exception {
        // The Wi-Fi module is up to date, so the button updates the base station.
        System.setProperty("calverex.ota.latest", "1.0.0");
        // The finally block clears the property even when an assertion fails, because a system
        // property outlives the test.
        try {
            LaserRobot robot = LaserRobot.add("jdwvnhkieijwfgq8", MachineLaserActivityTest.IDLE);
            com.hd.poolmr.MyApplication.getApplication().registerDevListener(robot.devId, null);
            OTAUpDataActivity activity = Robolectric.buildActivity(OTAUpDataActivity.class, robot.intent(OTAUpDataActivity.class)).setup().get();
            idle();
            // On opening, the screen writes a hex-encoded JSON request with infoType 21019 to dp
            // 132; hexStringToString turns it back into text for the comparison.
            assertEquals("{\"data\":{},\"infoType\":21019,\"dInfo\":{\"userId\":\"0\",\"ts\":\"46980\"}}",
                    HexTools.hexStringToString((String) robot.dps().get("132")));

            // The robot replies on dp 132 with the same infoType, hex-encoded the same way;
            // baseStationLocalVersion B_1.0.5 is above baseStationVersion B_1.0.4, so the screen
            // shows B_1.0.5 as the new base station version.
            robot.report("{\"132\":\"" + HexTools.str2HexStr("{\"infoType\":21019,\"data\":{\"baseStationLocalVersion\":\"B_1.0.5\","
                    + "\"baseStationVersion\":\"B_1.0.4\"},\"message\":\"ok\"}") + "\"}");
            TextView newVersion = activity.findViewById(R.id.tv_new_version_of_base);
            assertEquals(activity.getString(R.string.base_station_new_version) + "B_1.0.5", newVersion.getText().toString());
            assertEquals(View.VISIBLE, newVersion.getVisibility());

            activity.findViewById(R.id.btn_update).performClick();
            idle();
            // With the Wi-Fi module already current, the button sets dp 171 to true instead of
            // starting a Wi-Fi upgrade.
            assertEquals(true, robot.dps().get("171"));

            // Dp 170 set to "1" with dp 172 at 40 moves the progress bar to 40; dp 170 set to "2"
            // then brings up the completed toast.
            robot.report("{\"170\":\"1\",\"172\":40}");
            assertEquals(40, ((android.widget.ProgressBar) activity.findViewById(R.id.progress)).getProgress());
            robot.report("{\"170\":\"2\"}");
            assertEquals(activity.getString(R.string.Firmware_upgrade_completed), ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("calverex.ota.latest");
        }
    }

    @Test
    public void theWifiUpdateStaysOfferedWhenTheBaseStationIsUpToDate() throws Exception {
        LaserRobot robot = LaserRobot.add("jdwvnhkieijwfgq8", MachineLaserActivityTest.IDLE);
        com.hd.poolmr.MyApplication.getApplication().registerDevListener(robot.devId, null);
        OTAUpDataActivity activity = Robolectric.buildActivity(OTAUpDataActivity.class, robot.intent(OTAUpDataActivity.class)).setup().get();
        idle();
        // The property is unset, so the Wi-Fi update is still on offer; even with both base
        // station versions equal at B_1.0.4, the screen keeps the button and hides tv_no_update.
        robot.report("{\"132\":\"" + HexTools.str2HexStr("{\"infoType\":21019,\"data\":{\"baseStationLocalVersion\":\"B_1.0.4\","
                + "\"baseStationVersion\":\"B_1.0.4\"},\"message\":\"ok\"}") + "\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_update).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_update).isShown());
    }

    @Test
    public void theBaseStationVersionsAreComparedPartByPart() throws Exception {
        LaserRobot robot = LaserRobot.add("jdwvnhkieijwfgq8", MachineLaserActivityTest.IDLE);
        com.hd.poolmr.MyApplication.getApplication().registerDevListener(robot.devId, null);
        OTAUpDataActivity activity = Robolectric.buildActivity(OTAUpDataActivity.class, robot.intent(OTAUpDataActivity.class)).setup().get();
        idle();
        // Compared part by part, B_1.1.0 against B_1.0.10 gives 1 = 1, then 1 > 0, so the local
        // version counts as newer and the new-version label is shown.
        robot.report("{\"132\":\"" + HexTools.str2HexStr("{\"infoType\":21019,\"data\":{\"baseStationLocalVersion\":\"B_1.1.0\","
                + "\"baseStationVersion\":\"B_1.0.10\"},\"message\":\"ok\"}") + "\"}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_new_version_of_base).getVisibility());
    }
}
