/*
 * Robolectric tests for the C30 scooter dashboard. Before each test, a fresh account is signed in
 * and a scooter under pid "afwjspjh" is built from IDLE. The dashboard is then opened from Home
 * and idled for 1000 ms, so every test starts from the same displayed state. Tests click switches,
 * dialogs and buttons or push status reports through ControlScreens. They check the published data
 * points, texts, icons and launched intents. The scooter and screen fields are shared by every
 * test and rebuilt in openDashboard.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.home.sdk.local.DeviceStatus;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.hd.poolmr.activity.ControlScreens.click;
import static com.hd.poolmr.activity.ControlScreens.clickInDialog;
import static com.hd.poolmr.activity.ControlScreens.dps;
import static com.hd.poolmr.activity.ControlScreens.faultText;
import static com.hd.poolmr.activity.ControlScreens.idleFor;
import static com.hd.poolmr.activity.ControlScreens.latestDialog;
import static com.hd.poolmr.activity.ControlScreens.report;
import static com.hd.poolmr.activity.ControlScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The C30 scooter dashboard, opened from Home for a Bluetooth scooter of the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineC30ActivityTest {
    /**
     * Starting status: dp 1 true, which shows the unlock text, and speed dp 2 at 0. Battery dp 3
     * is 72, which gives ic_power_3. Trip dp 5 is 123 and total dp 12 is 4567; both are shown
     * divided by ten, as "12.3" and "456.7". Gear dp 14 is level_2, and switches 8, 13, 16 and 37
     * are off. Dp 10, 11 and 17 are only checked as extras passed to the settings screen.
     */
    private static final String IDLE = "{\"1\":true,\"2\":0,\"3\":72,\"5\":123,\"12\":4567,\"14\":\"level_2\","
            + "\"8\":false,\"13\":false,\"16\":\"not_zero_start\",\"37\":false,"
            + "\"10\":\"35km_h\",\"11\":\"mile\",\"17\":\"middle\"}";

    private DeviceBean scooter;
    private MachineC30Activity screen;

    @Before
    public void openDashboard() throws Exception {
        SignedIn.newAccount("c30@mail.example");
        scooter = ControlScreens.device("afwjspjh", true, IDLE);
        screen = ControlScreens.open(MachineC30Activity.class, ControlScreens.fromHome(scooter));
        idleFor(1000);
    }

    @After
    public void close() {
        ControlScreens.closeAll();
    }

    @Test
    public void showsSpeedTripsBatteryGearAndLock() {
        assertEquals("72", text(screen, R.id.tv_battery));
        assertEquals(R.drawable.ic_power_3, shadowOf(((ImageView) screen.findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId());
        assertEquals("12.3", text(screen, R.id.tv_single_mile));
        assertEquals("456.7", text(screen, R.id.tv_total_mile));
        assertEquals(screen.getString(R.string.c30_gear_two), text(screen, R.id.tv_gear));
        assertEquals(screen.getString(R.string.c30_unlock), text(screen, R.id.tv_lock));

        report(scooter, "{\"3\":9,\"5\":40}");
        assertEquals("9", text(screen, R.id.tv_battery));
        // 40 tenths shows as "4.0", keeping one decimal place.
        assertEquals("4.0", text(screen, R.id.tv_single_mile));
    }

    @Test
    public void switchesPublishLightCruiseZeroStartAndBatteryLock() {
        // All four switches start off in IDLE, so one click each publishes the on value.
        click(screen, R.id.switch_light);
        click(screen, R.id.switch_cruise_control);
        click(screen, R.id.switch_start_up);
        click(screen, R.id.switch_battery_lock);
        assertEquals(true, dps(scooter).get("8"));
        assertEquals(true, dps(scooter).get("13"));
        assertEquals("zero_start", dps(scooter).get("16"));
        assertEquals(true, dps(scooter).get("37"));

        // Each switch toggles against the state the device echoed back.
        click(screen, R.id.switch_light);
        assertEquals(false, dps(scooter).get("8"));
    }

    @Test
    public void gearDialogPublishesDp14() {
        click(screen, R.id.layout_gear);
        clickInDialog(latestDialog(), R.id.layout_gear_three);
        // Gear three publishes "level_3" and relabels tv_gear.
        assertEquals("level_3", dps(scooter).get("14"));
        assertEquals(screen.getString(R.string.c30_gear_three), text(screen, R.id.tv_gear));
    }

    @Test
    public void lockAndBatteryLockAreRefusedWhileMoving() {
        // A non-zero speed blocks locking and battery lock; each refusal shows a fault text, and
        // dp 1 and 37 keep their IDLE values.
        report(scooter, "{\"2\":15}");
        click(screen, R.id.layout_lock);
        assertEquals(screen.getString(R.string.c30_fault_unlock_error), faultText());
        click(screen, R.id.switch_battery_lock);
        assertEquals(screen.getString(R.string.c30_fault_battery_lock_error), faultText());
        assertEquals(true, dps(scooter).get("1"));
        assertEquals(false, dps(scooter).get("37"));

        // At speed 0 the lock goes through: dp 1 false, lock text, and the control layout dimmed
        // to exactly 0.3 alpha (delta 0).
        report(scooter, "{\"2\":0}");
        click(screen, R.id.layout_lock);
        assertEquals(false, dps(scooter).get("1"));
        assertEquals(screen.getString(R.string.c30_lock), text(screen, R.id.tv_lock));
        assertEquals(0.3f, screen.findViewById(R.id.layout_control).getAlpha(), 0f);
    }

    @Test
    public void faultReportShowsItsText() {
        // The fault code arrives as a string on dp 27 and picks its text.
        report(scooter, "{\"27\":\"E3\"}");
        assertEquals(screen.getString(R.string.c30_fault_e3), faultText());
    }

    @Test
    public void goingOfflineShowsTheOfflineDialog() {
        DeviceStatus.goOffline(scooter.devId);
        // idle() delivers the status change before the dialog check.
        ControlScreens.idle();
        assertTrue(ControlScreens.offlineDialogShown(screen));
    }

    @Test
    public void mapOpensTheMapAppOrAsksToInstallIt() {
        // Robolectric now only lets an activity start if an installed activity resolves the
        // intent. With none registered for the map URI, the first click gives the install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(screen, R.id.iv_map);
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());

        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.maps";
        app.activityInfo.name = "MapActivity";
        // Registering a resolver for the map URI lets the second click start the view intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(map, app);
        click(screen, R.id.iv_map);
        assertEquals(Uri.parse("baidumap://map"), ControlScreens.nextStarted().getData());
    }

    @Test
    public void moreOpensSettingsWithTheReportedValues() {
        click(screen, R.id.iv_more);
        Intent next = ControlScreens.nextStarted();
        assertEquals(MachineC30SetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(scooter.devId, next.getStringExtra("devId"));
        assertEquals("afwjspjh", next.getStringExtra("pid"));
        // Limit, unit and energy are forwarded as the raw reported strings from IDLE.
        assertEquals("35km_h", next.getStringExtra("limit"));
        assertEquals("mile", next.getStringExtra("unit"));
        assertEquals("middle", next.getStringExtra("energy"));
        assertEquals(scooter.name, next.getStringExtra("devName"));
    }

    @Test
    public void batteryIconBands() {
        // Battery value to icon: 9 gives ic_power_0, 10 gives ic_power_1, 59 gives ic_power_2 and
        // 85 gives ic_power_4. Together with 72 giving ic_power_3, this marks the band edges.
        int[][] bands = {{9, R.drawable.ic_power_0}, {10, R.drawable.ic_power_1}, {59, R.drawable.ic_power_2},
                {85, R.drawable.ic_power_4}};
        for (int[] band : bands) {
            report(scooter, "{\"3\":" + band[0] + "}");
            assertEquals(band[1], shadowOf(((ImageView) screen.findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId());
        }
        // Above 100 the text follows but the icon stays.
        report(scooter, "{\"3\":120}");
        assertEquals("120", text(screen, R.id.tv_battery));
        assertEquals(R.drawable.ic_power_4, shadowOf(((ImageView) screen.findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId());
        // An out-of-range battery value does not close the dashboard.
        assertFalse(screen.isFinishing());
    }
}
