/*
 * Robolectric tests for the LS-laser control screen, run against a simulated robot. Each test adds
 * a LaserRobot with a JSON dp state and opens the screen through open(), which uploads a two-room
 * map first. The test then presses views, taps map cells or reports dps, and checks the values
 * recorded in robot.dps(). OutsideServices is started once per class before any robot exists.
 * tapCell turns cell indexes into pixels using the map view's scale and offsets, so it works only
 * after open() has waited for a positive scale. Room data comes from a static accessor on the
 * activity, so it reflects the map most recently loaded.
 */
package com.hd.poolmr.lslaser;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.utils.CmdUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.calverex.smart.home.sdk.local.LocalSweeper;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.hd.poolmr.LaserRobot.await;
import static com.hd.poolmr.LaserRobot.click;
import static com.hd.poolmr.LaserRobot.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The LS-laser robot's control screen, opened the way Home opens it, with the robot's map in the
 * cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class LSLaserDeviceActivityTest {
    /**
     * Product id handed to LaserRobot.add; the two other LS-laser test classes reuse this
     * constant, so changing it changes the robot variant they all exercise.
     */
    static final String PID = "jfsfkb0aa3r3mtwl";
    /**
     * Starting dp state keyed by dp id. Tests derive variants with String.replace, so the
     * substrings standby, "4":"smart", none and ,"40":"none" must stay spelled exactly as here.
     * replace("none", ...) also hits every occurrence, so a second none value would change too.
     */
    static final String IDLE = "{\"5\":\"standby\",\"4\":\"smart\",\"8\":80,\"9\":\"normal\",\"10\":\"middle\",\"39\":false,\"40\":\"none\"}";

    /**
     * Starts the outside services once for the whole class, before any test adds a robot.
     */
    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    /**
     * Uploads the map before the activity is built so it is already there when the screen starts.
     * The activity is then taken through setup() with the robot's intent, and the method blocks
     * until the map view is visible and scaled.
     */
    static LSLaserDeviceActivity open(LaserRobot robot) throws Exception {
        robot.uploadMap(LaserRobot.twoRoomMap(3), null);
        LSLaserDeviceActivity screen = Robolectric.buildActivity(LSLaserDeviceActivity.class, robot.intent(LSLaserDeviceActivity.class)).setup().get();
        // Visibility alone is not enough: while getMultiple() is still zero, tapCell's arithmetic
        // puts every cell at the map's left and top offset.
        await(() -> screen.findViewById(R.id.laserMap).getVisibility() == View.VISIBLE
                && ((LSLaserMapView) screen.findViewById(R.id.laserMap)).getMultiple() > 0);
        return screen;
    }

    /** Taps the map at cell (x, y). */
    static void tapCell(LSLaserMapView map, int x, int y) {
        // Cell to pixel is (index + 0.4) times the pixels per cell, plus the offset. For example,
        // x = 30 with multiple 10 and leftX 50 gives 30.4 * 10 + 50 = 354, a point inside cell 30
        // rather than on its edge.
        float px = (x + 0.4f) * map.getMultiple() + map.getLeftX();
        float py = (y + 0.4f) * map.getMultiple() + map.getTopY();
        // DOWN and UP share one downTime and one point, 50 ms apart, so the view receives a single
        // gesture at that spot.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    /**
     * Returns dp 15 as a hex string; callers compare it whole or decode it with
     * ParseUtils.hex2byte.
     */
    static String frame15(LaserRobot robot) {
        return (String) robot.dps().get("15");
    }

    @Test
    public void theRobotsMapIsShownWithItsRooms() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);

        // With a map uploaded, the lay_map_tips layout must be hidden and the static room list
        // must hold the map's two rooms.
        assertEquals(View.GONE, screen.findViewById(R.id.lay_map_tips).getVisibility());
        List<VisualMapBean.RoomProperties> rooms = LSLaserDeviceActivity.getRoomData();
        assertEquals(2, rooms.size());
        assertEquals("Kitchen", rooms.get(0).getRoomName());
        assertTrue(((LSLaserMapView) screen.findViewById(R.id.laserMap)).isAutoSplit());
    }

    @Test
    public void aLiveMapFrameReplacesTheMapAndAsksForItsData() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);

        // Sets dp 16 to none first, so a later get_both can only have come from the screen
        // reacting to the new frame.
        robot.report("{\"16\":\"none\"}");
        // The cell array is 30 * 25 bytes, matching the two size arguments before it; the awaited
        // empty room list shows that the replacing map carries no rooms.
        LocalSweeper.pushFrame(robot.devId, 0, LaserRobot.mapFrame(9, 30, 25, new byte[30 * 25]));
        await(() -> LSLaserDeviceActivity.getRoomData().isEmpty());

        await(() -> "get_both".equals(robot.dps().get("16")));
    }

    @Test
    public void startCleansTheWholeHouse() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);

        // From standby, the clean button starts a whole-house clean, recorded as dp 1 on with dp 4
        // set to smart.
        click(screen.findViewById(R.id.lay_clean));

        assertEquals(true, robot.dps().get("1"));
        assertEquals("smart", robot.dps().get("4"));
    }

    @Test
    public void cleanPausesARunningTaskAndResumesAPausedOne() throws Exception {
        // dp 5 starts at smart, so the first press sends dp 2 true. After the robot reports
        // paused, the same button sends dp 2 false.
        LaserRobot robot = LaserRobot.add(PID, IDLE.replace("standby", "smart"));
        LSLaserDeviceActivity screen = open(robot);

        click(screen.findViewById(R.id.lay_clean));
        assertEquals(true, robot.dps().get("2"));

        robot.report("{\"5\":\"paused\",\"4\":\"smart\"}");
        click(screen.findViewById(R.id.lay_clean));
        assertEquals(false, robot.dps().get("2"));
    }

    @Test
    public void chargeSendsTheRobotHomeAndStopsARunningTaskFirst() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);

        // From standby, the first press writes dp 3 true directly, with no dialog.
        click(screen.findViewById(R.id.lay_charge));
        assertEquals(true, robot.dps().get("3"));

        // Sets dp 3 back to false and puts dp 5 at smart. The second press then finds a running
        // task and asks for confirmation before it sends anything.
        robot.report("{\"3\":false,\"5\":\"smart\"}");
        click(screen.findViewById(R.id.lay_charge));
        Dialog hint = ShadowDialog.getLatestDialog();
        click(hint.findViewById(R.id.btn_ok));
        // Awaited because dp 3 turns true only after the OK. dp 1 false then shows the running
        // task was stopped along the way.
        await(() -> Boolean.TRUE.equals(robot.dps().get("3")));
        assertEquals(false, robot.dps().get("1"));
    }

    @Test
    public void chargeWhileChargingAfterARoomCleanSendsNoStopWork() throws Exception {
        // Two replaces on IDLE give dp 5 charging and dp 4 select_room; both depend on the exact
        // substrings in IDLE.
        LaserRobot robot = LaserRobot.add(PID, IDLE.replace("standby", "charging").replace("\"4\":\"smart\"", "\"4\":\"select_room\""));
        LSLaserDeviceActivity screen = open(robot);

        click(screen.findViewById(R.id.lay_charge));
        // The expected dp 3 here is false, the opposite of the true sent from standby in the test
        // above.
        assertEquals(false, robot.dps().get("3"));
    }

    @Test
    public void roomCleanSendsTheRoomsTapped() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);
        LSLaserMapView map = screen.findViewById(R.id.laserMap);

        // Switches to room selection before tapping. The map is made visible explicitly so the tap
        // reaches it.
        click(screen.findViewById(R.id.tv_room_clean));
        map.setVisibility(View.VISIBLE);
        // Cell (30, 10) lies in the second room, which the frame below encodes as room 2.
        tapCell(map, 30, 10);
        click(screen.findViewById(R.id.lay_clean));

        // AA 00, length 4, command 0x14, payload 01 (one list) 01 (one room) 02 (room 2), check byte.
        assertEquals("aa00041401010218", frame15(robot));
        assertEquals("select_room", robot.dps().get("4"));
    }

    @Test
    public void zoneCleanSendsTheZonesAndRefusesASixth() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);
        LSLaserMapView map = screen.findViewById(R.id.laserMap);

        click(screen.findViewById(R.id.tv_blocks_to_clean));
        // Five presses of add-area reach the limit. The assertions expect exactly five zones and
        // the max-count toast as the latest toast.
        for (int i = 0; i < 5; i++) {
            click(screen.findViewById(R.id.lay_add_area));
        }
        assertEquals(5, map.getAddZoneCount());
        assertEquals(screen.getString(R.string.laser_zone_count_max), ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.lay_clean));
        // In these frames, byte 3 is the command and byte 6 the zone count.
        byte[] frame = ParseUtils.hex2byte(frame15(robot));
        assertEquals(0x3A, frame[3] & 0xFF);
        assertEquals(5, frame[6]);
        // 4 + 3 + 5 * 17 + 1 = 93 bytes: four header bytes up to the command, three more ending
        // with the count at index 6, five 17-byte zone records, and a check byte.
        assertEquals(4 + 3 + 5 * 17 + 1, frame.length);
        assertEquals("zone", robot.dps().get("4"));
    }

    @Test
    public void theRobotsZonesAreDrawnWhole() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);
        LSLaserMapView map = screen.findViewById(R.id.laserMap);

        // Command 0x29: map 1, two zones, each 4 vertices of (x, y): the same square twice.
        byte[] zone = {4, 0, 0, 0, 0, 0, 100, 0, 0, 0, 100, 0, 100, 0, 0, 0, 100};
        // Each zone record is one vertex-count byte plus four vertices of four bytes each, 1 + 4 *
        // 4 = 17 bytes, the same record size the zone-clean frame length assumes.
        byte[] payload = ParseUtils.concatAll(new byte[]{1, 2}, zone, zone);
        // CmdUtils.sendCmd frames the payload as command 0x29; its hex form is reported on dp 15
        // as if the robot had sent it.
        robot.report("{\"15\":\"" + ParseUtils.byte2hex(CmdUtils.sendCmd(payload, (byte) 0x29)) + "\"}");
        idle();

        ViewGroup zones = map.getZoneLayout();
        assertEquals(2, zones.getChildCount());
        // Identical zones must yield child views of identical size, so width and height are
        // compared between the two children.
        assertEquals(zones.getChildAt(0).getLayoutParams().width, zones.getChildAt(1).getLayoutParams().width);
        assertEquals(zones.getChildAt(0).getLayoutParams().height, zones.getChildAt(1).getLayoutParams().height);
    }

    @Test
    public void designCleaningCleansAroundTheRobotOrWhereTapped() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);

        // The dialog offers two paths. tv_design starts at once with dp 4 part. tv_refer waits for
        // a map tap, after which the clean button sends a 0x16 frame with dp 4 pose.
        click(screen.findViewById(R.id.tv_iv_design_cleaning));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_design));
        assertEquals("part", robot.dps().get("4"));

        // Reports standby before the second run so it does not start from whatever state the first
        // run left.
        robot.report("{\"5\":\"standby\"}");
        click(screen.findViewById(R.id.tv_iv_design_cleaning));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refer));
        LSLaserMapView map = screen.findViewById(R.id.laserMap);
        tapCell(map, 10, 10);
        click(screen.findViewById(R.id.lay_clean));
        byte[] frame = ParseUtils.hex2byte(frame15(robot));
        assertEquals(0x16, frame[3] & 0xFF);
        assertEquals("pose", robot.dps().get("4"));
    }

    /**
     * Opens the mode dialog from lay_suction and finds it by its fragment tag; assertNotNull fails
     * early if the tag or the click path changes.
     */
    private static DialogFragment modeDialog(LSLaserDeviceActivity screen) {
        click(screen.findViewById(R.id.lay_suction));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("modeSelectionDialog");
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void suctionAndWaterAreSetInTheModeDialog() throws Exception {
        // dp 40 becomes installed here, whereas the next test removes dp 40 entirely and sets only
        // suction.
        LaserRobot robot = LaserRobot.add(PID, IDLE.replace("none", "installed"));
        LSLaserDeviceActivity screen = open(robot);

        DialogFragment dialog = modeDialog(screen);
        // Children are picked by index, and the assertions tie suction child 3 to max and water
        // child 2 to high, so reordering a selector's children changes what these taps choose.
        click(((ViewGroup) dialog.getDialog().findViewById(R.id.ms_suction)).getChildAt(3));
        click(((ViewGroup) dialog.getDialog().findViewById(R.id.ms_drag_water)).getChildAt(2));
        click(dialog.getDialog().findViewById(R.id.btn_ok));

        assertEquals("max", robot.dps().get("9"));
        assertEquals("high", robot.dps().get("10"));
    }

    @Test
    public void theModeDialogOpensForARobotThatReportsNoMop() throws Exception {
        // Removes the whole dp 40 entry, so the state has no dp 40 at all; the dialog must still
        // open and send suction.
        LaserRobot robot = LaserRobot.add(PID, IDLE.replace(",\"40\":\"none\"", ""));
        LSLaserDeviceActivity screen = open(robot);

        DialogFragment dialog = modeDialog(screen);
        click(((ViewGroup) dialog.getDialog().findViewById(R.id.ms_suction)).getChildAt(3));
        click(dialog.getDialog().findViewById(R.id.btn_ok));

        assertEquals("max", robot.dps().get("9"));
    }

    @Test
    public void theMapEditSheetOpensRoomEditing() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);

        click(screen.findViewById(R.id.lay_map_edit));
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("df");
        androidx.recyclerview.widget.RecyclerView entries = sheet.getDialog().findViewById(R.id.rv_map_edit);
        // The RecyclerView is measured and laid out by hand so view holders exist; the entry at
        // position 1 is expected to start room editing.
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 400);
        click(entries.findViewHolderForAdapterPosition(1).itemView);

        assertEquals(LSLaserRoomEditActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenTheRobotsSettings() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        LSLaserDeviceActivity screen = open(robot);

        click(screen.findViewById(R.id.iv_setting));

        assertEquals(LSLaserDeviceSettingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
