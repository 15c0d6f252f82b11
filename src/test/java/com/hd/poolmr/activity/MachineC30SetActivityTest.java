/*
 * Checks the scooter's settings screen against the values the scooter reported. Every test goes
 * through openSettings, which signs up a fresh account, adds a scooter with a fixed set of dps,
 * opens its dashboard, taps "more" and builds the settings screen from the intent that tap
 * started. The tests then tap rows and dialog entries and check three things: the dps written back
 * to the scooter, the labels on the settings and dashboard screens, and whether the device is
 * still in the SDK's data. ControlScreens.closeAll runs after each test.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.hd.poolmr.activity.ControlScreens.click;
import static com.hd.poolmr.activity.ControlScreens.clickInDialog;
import static com.hd.poolmr.activity.ControlScreens.dps;
import static com.hd.poolmr.activity.ControlScreens.idleFor;
import static com.hd.poolmr.activity.ControlScreens.latestDialog;
import static com.hd.poolmr.activity.ControlScreens.nextStarted;
import static com.hd.poolmr.activity.ControlScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scooter's settings, opened from the dashboard's "more" with the values the scooter reported.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineC30SetActivityTest {
    /**
     * Kept so that assertions can read the dps and devId of the device the screens were opened
     * for.
     */
    private DeviceBean scooter;
    /**
     * Kept so the rename test can check that the still-open dashboard shows the new name.
     */
    private MachineC30Activity dashboard;

    /**
     * The pid selects the scooter model. The dps start at 10 = "35km_h", 11 = "mile" and 17 =
     * "middle", which the screen shows as "35KM", "Mile" and the middle energy label.
     */
    private MachineC30SetActivity openSettings(String pid) throws Exception {
        SignedIn.newAccount("c30set@mail.example");
        scooter = ControlScreens.device(pid, true,
                "{\"1\":true,\"2\":0,\"10\":\"35km_h\",\"11\":\"mile\",\"17\":\"middle\"}");
        dashboard = ControlScreens.open(MachineC30Activity.class, ControlScreens.fromHome(scooter));
        // Lets a second of queued work on the dashboard run before "more" is tapped.
        idleFor(1000);
        click(dashboard, R.id.iv_more);
        // The settings screen is built from the exact intent the dashboard started, so it gets
        // whatever extras the dashboard put on it.
        return ControlScreens.open(MachineC30SetActivity.class, nextStarted());
    }

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void close() {
        ControlScreens.closeAll();
    }

    @Test
    public void speedLimitUnitAndEnergyPublishTheirDps() throws Exception {
        MachineC30SetActivity settings = openSettings("afwjspjh");
        assertEquals("35KM", text(settings, R.id.tv_speed_limit));
        assertEquals("Mile", text(settings, R.id.tv_speed_unit));
        assertEquals(settings.getString(R.string.c30_energy_middle), text(settings, R.id.tv_energy_level));

        // Each row opens a dialog, and the dialog entry picked decides the value. Gear one gives
        // "25km_h" on the limit row and "km" on the unit row; gear three gives "high" on the
        // energy row.
        click(settings, R.id.layout_limit);
        clickInDialog(latestDialog(), R.id.layout_gear_one);
        click(settings, R.id.layout_unit);
        clickInDialog(latestDialog(), R.id.layout_gear_one);
        click(settings, R.id.layout_energy_recovery);
        clickInDialog(latestDialog(), R.id.layout_gear_three);

        // Both the written dp and the label are checked. For example, "25km_h" written to dp 10
        // appears on screen as "25KM".
        assertEquals("25km_h", dps(scooter).get("10"));
        assertEquals("km", dps(scooter).get("11"));
        assertEquals("high", dps(scooter).get("17"));
        assertEquals("25KM", text(settings, R.id.tv_speed_limit));
        assertEquals("KM", text(settings, R.id.tv_speed_unit));
        assertEquals(settings.getString(R.string.c30_energy_high), text(settings, R.id.tv_energy_level));
    }

    @Test
    public void rowsFollowTheModel() throws Exception {
        // The S16 has no speed-limit and no energy-recovery row.
        MachineC30SetActivity settings = openSettings("v1bnrpek");
        assertEquals(View.GONE, settings.findViewById(R.id.layout_limit).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.layout_energy_recovery).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_unit).getVisibility());
    }

    @Test
    public void shareRenameAndIpOpenTheirScreens() throws Exception {
        MachineC30SetActivity settings = openSettings("afwjspjh");
        // The share screen must receive the scooter's devId as the "devId" extra.
        click(settings, R.id.layout_share);
        Intent share = nextStarted();
        assertEquals(ShareDeviceActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(scooter.devId, share.getStringExtra("devId"));

        click(settings, R.id.layout_name);
        Intent rename = nextStarted();
        assertEquals(ModifyNameActivity.class.getName(), rename.getComponent().getClassName());
        // The rename screen is flagged with "isFromDevice" = true.
        assertTrue(rename.getBooleanExtra("isFromDevice", false));

        click(settings, R.id.layout_ip);
        assertEquals(DeviceIPActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void renameShowsTheNewNameHereAndOnTheDashboard() throws Exception {
        MachineC30SetActivity settings = openSettings("afwjspjh");
        click(settings, R.id.layout_name);
        // The rename screen is built from the intent the settings screen started, as the real tap
        // would do.
        ModifyNameActivity rename = ControlScreens.open(ModifyNameActivity.class, nextStarted());
        ((EditText) rename.findViewById(R.id.et_name)).setText("Red scooter");
        click(rename, R.id.btn_save);
        // Robolectric does not deliver activity results by itself, so the rename screen's result
        // code and intent are handed to the settings screen by hand. The idle that follows lets
        // the work it posts run.
        shadowOf(settings).receiveResult(
                new Intent(settings, ModifyNameActivity.class),
                shadowOf(rename).getResultCode(),
                shadowOf(rename).getResultIntent());
        ControlScreens.idle();

        // A rename must reach all three places: the SDK's device data, the settings label and the
        // dashboard that is still open.
        assertEquals("Red scooter", ThingHomeSdk.getDataInstance().getDeviceBean(scooter.devId).getName());
        assertEquals("Red scooter", text(settings, R.id.tv_name));
        assertEquals("Red scooter", text(dashboard, R.id.tv_device_name));
    }

    @Test
    public void deleteRemovesTheScooter() throws Exception {
        MachineC30SetActivity settings = openSettings("afwjspjh");
        // Delete asks first; only the dialog's confirm removes the bean, shows the removal toast
        // and finishes the screen.
        click(settings, R.id.tv_delete);
        clickInDialog(latestDialog(), R.id.tv_confirm);
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean(scooter.devId));
        assertEquals(settings.getString(R.string.device_remove), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void restoreFactoryResetsTheScooter() throws Exception {
        MachineC30SetActivity settings = openSettings("afwjspjh");
        // A factory reset also removes the device and closes the screen after confirmation; no
        // toast is checked here.
        click(settings, R.id.layout_restore_factory);
        clickInDialog(latestDialog(), R.id.tv_confirm);
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean(scooter.devId));
        assertTrue(settings.isFinishing());
    }
}
