/*
 * Exercises the E-series control screen for each robot family. Every test makes a robot through
 * ESeriesRobot from a JSON state report and opens the screen as Home would. It then taps through
 * tap or tapGuarded, and reads back what the screen sent with dps or what it now shows. Dialogs
 * are found by the tag df and laid out by shown before their rows are read or tapped. A system
 * property gives the latest firmware for the update check: it is set before each test and cleared
 * after, and one test raises it to bring up the update prompt.
 */
package com.hd.poolmr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.widget.ESeriesMapView;
import com.hd.poolmr.widget.ESeriesModelSelectionDialog;
import com.hd.poolmr.widget.G4ESeriesModelSelectionDialog;
import com.hd.poolmr.widget.MapView;
import com.hd.poolmr.widget.ModelSelectionView;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.OtaUpdataDialog;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.home.sdk.local.LocalSweeper;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import static com.hd.poolmr.activity.ESeriesRobot.dps;
import static com.hd.poolmr.activity.ESeriesRobot.idle;
import static com.hd.poolmr.activity.ESeriesRobot.open;
import static com.hd.poolmr.activity.ESeriesRobot.robot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The E-series control screen, opened the way Home opens it, on robots of each family.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineActivityTest {
    /**
     * D900 standby state with battery 80, area 125 (shown as 12.5), time 30 and fault 0. 107 at 0
     * keeps the water row hidden; waterLevelOfD900WithItsTank changes it to 2.
     */
    static final String D900_STATE = "{\"2\":false,\"3\":\"standby\",\"5\":\"Standby\",\"6\":80,\"16\":125,\"17\":30,"
            + "\"14\":\"3\",\"18\":0,\"101\":\"3\",\"107\":0}";

    @Before
    public void signIn() {
        // No newer firmware, so no update prompt covers the screen (its own test sets one).
        System.setProperty("calverex.ota.latest", "1.0.0");
        // Each test starts with a new account.
        ESeriesRobot.signIn("eva@mail.example");
    }

    @After
    public void firmware() {
        // Clearing the property keeps the value set here, or the newer one of the firmware test,
        // from reaching later tests in the same JVM.
        System.clearProperty("calverex.ota.latest");
    }

    private static String text(MachineActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cleanSwitchStartsAndPauses() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        MachineActivity activity = open(robot);
        // Battery 80 shows as it is; area 125 shows as 12.5.
        assertEquals("80", text(activity, R.id.tv_battery));
        assertEquals("12.5", text(activity, R.id.tv_clean_area));

        // Each tap toggles 2 and flips the button's label between pause and clean.
        tap(activity, R.id.lay_design_cleaning);
        assertEquals(true, dps(robot).get("2"));
        assertEquals(activity.getString(R.string.laser_pause), text(activity, R.id.tv_clean));

        tap(activity, R.id.lay_design_cleaning);
        assertEquals(false, dps(robot).get("2"));
        assertEquals(activity.getString(R.string.laser_clean), text(activity, R.id.tv_clean));
    }

    /**
     * Taps a view of the screen; the main looper runs what the tap posts (among it the end of
     * ButterKnife's tap debounce).
     */
    static void tap(android.app.Activity activity, int id) {
        // Idling a second before the click lets any debounce left from an earlier tap run out, so
        // this click is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Taps a view whose handler drops a tap that comes within 500 ms (by the wall clock) of the
     * last one it took (ClickUtils), after waiting that long.
     */
    static void tapGuarded(android.app.Activity activity, int id) throws InterruptedException {
        // 510 ms is just past the 500 ms window, so the guard accepts the tap.
        Thread.sleep(510);
        tap(activity, id);
    }

    /** The clean-mode dialog, opened from the robot's control screen. */
    static DialogFragment modeDialog(DeviceBean robot) throws InterruptedException {
        MachineActivity activity = open(robot);
        // The mode row drops quick taps, hence the guarded tap.
        tapGuarded(activity, R.id.lay_model);
        return shown(activity);
    }

    /** The dialog shown with the tag "df", its view laid out. */
    static DialogFragment shown(MachineActivity activity) {
        idle();
        // Mode, level and offline dialogs are all added with the tag df.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("df");
        View view = dialog.requireView();
        // Laid out 1080 wide at its own measured height, so the dialog's rows have sizes and
        // positions before they are read or tapped.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return dialog;
    }

    /** Taps the row of a level dialog (suction, water) showing text. */
    static void tapLevel(DialogFragment dialog, String text) {
        ViewGroup levels = dialog.requireView().findViewById(R.id.layout_levels);
        for (int i = 0; i < levels.getChildCount(); i++) {
            if (((TextView) levels.getChildAt(i)).getText().toString().equals(text)) {
                levels.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Fails with the missing label rather than returning as if a row had been tapped.
        throw new AssertionError("no level " + text);
    }

    @Test
    public void chargeGoesToTheDockAndATapOnTheWayStops() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        MachineActivity activity = open(robot);
        tap(activity, R.id.lay_charge);
        // The first tap sends chargego on 3 and shows recharging. The second tap, made while the
        // robot heads to the dock, stops it by setting 2 to false.
        assertEquals("chargego", dps(robot).get("3"));
        assertEquals(activity.getString(R.string.recharging), text(activity, R.id.tv_state));

        tap(activity, R.id.lay_charge);
        assertEquals(false, dps(robot).get("2"));
    }

    @Test
    public void spotCleanStartsAndDimsSuction() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D400, "{\"101\":\"SLEEP\",\"102\":\"null\",\"104\":\"FANNORAM\",\"107\":0,"
                + "\"108\":90,\"112\":\"0\",\"14\":35,\"17\":0}");
        MachineActivity activity = open(robot);
        tap(activity, R.id.lay_pointing);
        // Spot clean goes out on 102 for this family, and while it runs the suction row stops
        // taking taps.
        assertEquals("clean_spot", dps(robot).get("102"));
        assertEquals(activity.getString(R.string.cleaning), text(activity, R.id.tv_state));
        assertFalse(activity.findViewById(R.id.lay_suction).isClickable());
    }

    @Test
    public void edgeCleanStarts() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D200, "{\"2\":false,\"3\":\"standby\",\"5\":\"standby\",\"6\":70,"
                + "\"14\":\"normal\",\"17\":20,\"18\":0}");
        MachineActivity activity = open(robot);
        tap(activity, R.id.lay_border);
        // Edge clean sets 3 to wall_follow.
        assertEquals("wall_follow", dps(robot).get("3"));
        assertEquals(activity.getString(R.string.cleaning), text(activity, R.id.tv_state));
    }

    @Test
    public void cleanModeOfD500SendsSuctionAndWater() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D500, "{\"2\":false,\"3\":\"standby\",\"5\":\"standby\",\"6\":90,"
                + "\"14\":\"small\",\"16\":0,\"17\":0,\"18\":0,\"20\":\"low\",\"121\":true}");
        DialogFragment dialog = modeDialog(robot);
        assertTrue(dialog instanceof ESeriesModelSelectionDialog);
        ModelSelectionView fan = dialog.requireView().findViewById(R.id.ms_suction);
        ModelSelectionView water = dialog.requireView().findViewById(R.id.ms_drag_water);
        // For the D500, suction option 2 is sent as normal and water option 3 as high.
        fan.getChildAt(2).performClick();
        water.getChildAt(3).performClick();
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("normal", dps(robot).get("14"));
        assertEquals("high", dps(robot).get("20"));
    }

    @Test
    public void cleanModeOfD500OpensWithoutAReportedWaterLevel() throws Exception {
        // The same state without 20, the water level; the dialog must still open and send suction.
        DeviceBean robot = robot(ESeriesRobot.D500, "{\"2\":false,\"3\":\"standby\",\"5\":\"standby\",\"6\":90,"
                + "\"14\":\"small\",\"16\":0,\"17\":0,\"18\":0,\"121\":true}");
        DialogFragment dialog = modeDialog(robot);
        assertTrue(dialog instanceof ESeriesModelSelectionDialog);
        ModelSelectionView fan = dialog.requireView().findViewById(R.id.ms_suction);
        fan.getChildAt(2).performClick();
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("normal", dps(robot).get("14"));
    }

    @Test
    public void cleanModeOfG4UsesItsTwoSuctionLevels() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.G4, "{\"2\":false,\"3\":\"standby\",\"5\":\"standby\",\"6\":90,"
                + "\"14\":\"normal\",\"16\":0,\"17\":0,\"18\":0,\"20\":\"low\",\"121\":true}");
        DialogFragment dialog = modeDialog(robot);
        assertTrue(dialog instanceof G4ESeriesModelSelectionDialog);
        ModelSelectionView fan = dialog.requireView().findViewById(R.id.ms_suction);
        // G4's own dialog offers two suction options; the second is sent as strong.
        assertEquals(2, fan.getChildCount());
        fan.getChildAt(1).performClick();
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("strong", dps(robot).get("14"));
    }

    @Test
    public void laserMopIsSentAsTheFanLevel() throws Exception {
        // Both families share this rule: with 138 reported and the laser mop switch on, 14 is sent
        // as mop rather than as a suction level.
        for (String pid : new String[]{ESeriesRobot.D500, ESeriesRobot.G4}) {
            DeviceBean robot = robot(pid, "{\"2\":false,\"3\":\"standby\",\"5\":\"standby\",\"6\":90,"
                    + "\"14\":\"normal\",\"16\":0,\"17\":0,\"18\":0,\"20\":\"low\",\"121\":true,\"138\":true}");
            DialogFragment dialog = modeDialog(robot);
            dialog.requireView().findViewById(R.id.sw_laser_mop).performClick();
            dialog.requireView().findViewById(R.id.btn_ok).performClick();
            idle();
            assertEquals("mop", dps(robot).get("14"));
        }
    }

    @Test
    public void waterLevelOfD900WithItsTank() throws Exception {
        // Setting 107 to 2 shows the water row and hides the suction row. Water level 3 is then
        // sent as 4 on 101.
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE.replace("\"107\":0", "\"107\":2"));
        MachineActivity activity = open(robot);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_water).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_suction).getVisibility());
        tap(activity, R.id.lay_water);
        tapLevel(shown(activity), activity.getString(R.string.water_level3));
        assertEquals("4", dps(robot).get("101"));
    }

    @Test
    public void suctionLevel() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        MachineActivity activity = open(robot);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_water).getVisibility());
        tap(activity, R.id.lay_suction);
        DialogFragment dialog = shown(activity);
        ViewGroup levels = dialog.requireView().findViewById(R.id.layout_levels);
        // The device reports "3", FAN_NORMAL of the D900 table.
        assertTrue(levels.getChildAt(1).isSelected());
        // Row 2 of wind_power, one past the reported row, is sent as 4 on 14.
        tapLevel(dialog, activity.getResources().getStringArray(R.array.wind_power)[2]);
        assertEquals("4", dps(robot).get("14"));
    }

    @Test
    public void mapIsLiveForD500AndG4() throws Exception {
        for (String pid : new String[]{ESeriesRobot.D500, ESeriesRobot.G4}) {
            // A minimal state is enough, since the live map, the mode row and the hidden remote
            // control follow from the family.
            MachineActivity activity = open(robot(pid, "{\"2\":false,\"5\":\"standby\",\"6\":90}"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_map_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.iv_map).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.lay_remote_control).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_model).getVisibility());
        }
    }

    /** A robot's stored route of its current run. */
    static void storeRoute(DeviceBean robot, String pathJson) throws Exception {
        // The local sweeper stores the route file and makes it the robot's current path, which the
        // screen's map is expected to draw on open.
        LocalSweeper sweeper = (LocalSweeper) ThingHomeSdk.getSweeperInstance();
        sweeper.uploadFile(robot.devId, "route/current.json", pathJson.getBytes(StandardCharsets.UTF_8));
        sweeper.setCurrentPath(robot.devId, "map/current.bin", "route/current.json");
    }

    @Test
    public void liveMapDrawsTheStoredRouteThenTheRobotsNewPoints() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D500, "{\"2\":true,\"5\":\"smart_clean\",\"6\":90}");
        storeRoute(robot, "{\"data\":{\"pathID\":7,\"startPos\":0,\"posArray\":[[0,0],[10,0],[10,10]]}}");
        MachineActivity activity = open(robot);
        ESeriesMapView map = ((MapView) activity.findViewById(R.id.clean_map_view)).getESeriesMapView();
        // The three stored points are drawn when the screen opens.
        assertEquals(3, map.getPoints().size());

        // startPos 3 appends after the three stored points, so the new point lands at index 3.
        LocalSweeper.pushFrame(robot.devId, 1, "{\"data\":{\"pathID\":7,\"startPos\":3,\"posArray\":[[20,10]]}}"
                .getBytes(StandardCharsets.UTF_8));
        idle();
        assertEquals(Arrays.asList(20, 10), map.getPoints().get(3));
        // A frame of a new run starts the route anew; another robot's frame is not drawn.
        LocalSweeper.pushFrame(robot.devId, 1, "{\"data\":{\"pathID\":8,\"startPos\":0,\"posArray\":[[0,0]]}}"
                .getBytes(StandardCharsets.UTF_8));
        LocalSweeper.pushFrame("another", 1, "{\"data\":{\"pathID\":8,\"startPos\":1,\"posArray\":[[5,5]]}}"
                .getBytes(StandardCharsets.UTF_8));
        idle();
        // Only the pathID 8 frame of this robot counts, which leaves one point. Had the other
        // robot's frame been drawn at startPos 1, there would be two.
        assertEquals(1, map.getPoints().size());
    }

    @Test
    public void noMapForD300AndD200() throws Exception {
        for (String pid : new String[]{ESeriesRobot.D300, ESeriesRobot.D200}) {
            // With only the battery reported, these families show no map button, area, live map or
            // mode row.
            MachineActivity activity = open(robot(pid, "{\"6\":90}"));
            assertEquals(View.GONE, activity.findViewById(R.id.iv_map).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.lay_area).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.clean_map_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.lay_model).getVisibility());
        }
    }

    @Test
    public void mapButtonOpensTheMapWithAreaAndTime() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        MachineActivity activity = open(robot);
        tap(activity, R.id.iv_map);
        Intent next = ESeriesRobot.nextStarted();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(robot.devId, next.getStringExtra("devId"));
        // Area and time reach MapActivity as the screen shows them: 12.5 and 30.
        assertEquals("12.5", next.getStringExtra("area"));
        assertEquals("30", next.getStringExtra("time"));
    }

    @Test
    public void faultShowsItsTextInADialog() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        MachineActivity activity = open(robot);
        // Fault code 4 arrives after the screen is open; both the status text and a dialog are
        // expected to show the wheel fault.
        LocalCloud.get().reportFromDevice(robot.devId, "{\"18\":4}");
        idle();
        String wheel = activity.getString(R.string.fault_whl);
        assertEquals(wheel, text(activity, R.id.tv_state));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(wheel, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void faultHoldsTheStatusTextUntilTheRobotReportsNone() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        MachineActivity activity = open(robot);
        // Codes 1, 64 and 16384 each bring their own text; the expected strings are looked up by
        // resource name.
        String[][] faults = {{"1", "fault_cliff"}, {"64", "fault_lowpower"}, {"16384", "fault_from_ground"}};
        for (String[] fault : faults) {
            LocalCloud.get().reportFromDevice(robot.devId, "{\"18\":" + fault[0] + "}");
            idle();
            assertEquals(activity.getString(activity.getResources().getIdentifier(fault[1], "string", activity.getPackageName())),
                    text(activity, R.id.tv_state));
        }
        // A status report while 18 is still 16384 leaves the fault text in place.
        LocalCloud.get().reportFromDevice(robot.devId, "{\"5\":\"Charging_Base\"}");
        idle();
        assertEquals(activity.getString(R.string.fault_from_ground), text(activity, R.id.tv_state));
        // Only after 18 returns to 0 does the next status report show charging.
        LocalCloud.get().reportFromDevice(robot.devId, "{\"18\":0}");
        LocalCloud.get().reportFromDevice(robot.devId, "{\"5\":\"Charging_Base\"}");
        idle();
        assertEquals(activity.getString(R.string.charging), text(activity, R.id.tv_state));
    }

    @Test
    public void g4FaultIsNumberedByItsLowestBit() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.G4, "{\"2\":false,\"5\":\"standby\",\"6\":90}");
        open(robot);
        // 24 is binary 11000. Its lowest set bit is the fourth from the right (value 8), so the
        // dialog is expected to show g4_fault_4, not the text for the bit worth 16.
        LocalCloud.get().reportFromDevice(robot.devId, "{\"18\":24}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(R.string.g4_fault_4), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void offlineRobotShowsTheOfflineDialogWhichCloses() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        // Marked offline before opening, so the screen starts with the no-network status and the
        // offline dialog; OK on that dialog closes the screen.
        robot.setIsOnline(false);
        MachineActivity activity = open(robot);
        assertEquals(activity.getString(R.string.no_network), text(activity, R.id.tv_state));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("df");
        assertTrue(dialog instanceof OfflineDialog);
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsOpenTheDeviceInfo() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        MachineActivity activity = open(robot);
        tap(activity, R.id.iv_setting);
        Intent next = ESeriesRobot.nextStarted();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(robot.devId, next.getStringExtra("devId"));
        assertEquals(ESeriesRobot.D900, next.getStringExtra("pid"));
        assertEquals(robot.name, next.getStringExtra("devName"));
        // Each default is the opposite of the expected value, so the assert fails if the extra is
        // missing.
        assertFalse(next.getBooleanExtra("isShare", true));
        assertTrue(next.getBooleanExtra("isOnline", false));
    }

    @Test
    public void settingsOpenAfterTheScreenIsRecreated() throws Exception {
        DeviceBean robot = robot(ESeriesRobot.D900, D900_STATE);
        // recreate destroys and rebuilds the screen from the same intent, and the settings intent
        // must still carry the device name.
        MachineActivity activity = Robolectric.buildActivity(MachineActivity.class, ESeriesRobot.controlIntent(robot)).setup().recreate().get();
        idle();
        tap(activity, R.id.iv_setting);
        assertEquals(robot.name, ESeriesRobot.nextStarted().getStringExtra("devName"));
    }

    @Test
    public void edgeCleanStartsBeforeACleanModeIsReported() throws Exception {
        // Unlike the state in edgeCleanStarts, 3 is not reported here.
        DeviceBean robot = robot(ESeriesRobot.D200, "{\"2\":false,\"5\":\"standby\",\"6\":70,\"14\":\"normal\",\"17\":20,\"18\":0}");
        MachineActivity activity = open(robot);
        tap(activity, R.id.lay_border);
        assertEquals("wall_follow", dps(robot).get("3"));
    }

    @Test
    public void settingsOpenOnlineBeforeAWorkStatusIsReported() throws Exception {
        // This state has no 101 entry, which the spot-clean state of this family has, yet the
        // settings intent must still say online.
        DeviceBean robot = robot(ESeriesRobot.D400, "{\"102\":\"null\",\"104\":\"FANNORAM\",\"107\":0,\"108\":90,\"112\":\"0\",\"14\":35,\"17\":0}");
        tap(open(robot), R.id.iv_setting);
        assertTrue(ESeriesRobot.nextStarted().getBooleanExtra("isOnline", false));
    }

    @Test
    public void newFirmwareIsOfferedToTheOwner() throws Exception {
        // A latest version above the screen's default of 1.0.0 makes the screen offer an update as
        // it opens.
        System.setProperty("calverex.ota.latest", "1.1.0");
        open(robot(ESeriesRobot.D900, D900_STATE));
        assertTrue(ShadowDialog.getLatestDialog() instanceof OtaUpdataDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyFamilyStartsWithTheSwitchOfItsTable() throws Exception {
        // Each row holds a product id, the dp the clean switch writes, and the value expected
        // after one tap.
        String[][] cases = {
                {ESeriesRobot.D900, "2", "true"},
                {ESeriesRobot.D500, "2", "true"},
                {ESeriesRobot.G4, "2", "true"},
                {ESeriesRobot.D200, "2", "true"},
                {ESeriesRobot.D400, "112", "1"},
                // D300 has no table of its own and takes D400's.
                {ESeriesRobot.D300, "112", "1"},
        };
        for (String[] c : cases) {
            DeviceBean robot = robot(c[0], "{\"6\":50}");
            tap(open(robot), R.id.lay_design_cleaning);
            // String.valueOf lets Boolean and String values compare alike, and the pid is the
            // failure message.
            assertEquals(c[0], c[2], String.valueOf(dps(robot).get(c[1])));
        }
    }
}
