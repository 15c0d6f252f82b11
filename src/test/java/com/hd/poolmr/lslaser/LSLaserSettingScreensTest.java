/*
 * Robolectric tests for the individual screens reached from the LS-laser settings, each opened
 * alone through the generic open(). Each test adds a robot with STATE, drives the screen's views,
 * dialogs or presenter, then decodes the command frames written to dps such as 15, 32, 33 and 35,
 * or checks the latest toast. Robot replies are simulated either with robot.report or by posting
 * beans on the default EventBus. The virtual-wall screen gets its map as a sticky event posted
 * before it starts. Map taps reuse the control-screen test's tapCell, so each map test first
 * awaits a positive scale.
 */
package com.hd.poolmr.lslaser;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.ConsumableBean;
import com.hd.poolmr.bean.TransBean;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.utils.ParseUtils;
import com.calverex.smart.home.sdk.local.LocalSweeper;
import com.calverex.smart.home.sdk.local.Sdk;
import com.calverex.smart.home.sdk.local.SweeperFileDownload;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import example.services.OutsideServices;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.hd.poolmr.LaserRobot.await;
import static com.hd.poolmr.LaserRobot.click;
import static com.hd.poolmr.LaserRobot.clickTitleAction;
import static com.hd.poolmr.LaserRobot.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The LS-laser robot's settings screens, each doing its job.
 */
@RunWith(RobolectricTestRunner.class)
public class LSLaserSettingScreensTest {
    static final String PID = LSLaserDeviceActivityTest.PID;
    /**
     * Starting dps, with dp 40 installed. Tests that need a running robot replace the single
     * standby substring.
     */
    static final String STATE = "{\"5\":\"standby\",\"8\":80,\"37\":0,\"26\":30,\"25\":false,\"40\":\"installed\",\"17\":100,\"19\":100,\"21\":100,\"23\":100}";

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    /**
     * Generic over the activity class so any screen can be built through setup() with the robot's
     * intent, then idled once for startup work.
     */
    static <T extends android.app.Activity> T open(LaserRobot robot, Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, robot.intent(screen)).setup().get();
        idle();
        return activity;
    }

    /**
     * Latest dp 15 value decoded from hex; assertions read byte 3 as the command.
     */
    static byte[] last15(LaserRobot robot) {
        return ParseUtils.hex2byte((String) robot.dps().get("15"));
    }

    /**
     * Delegates so both test classes share one cell-to-pixel conversion.
     */
    static void tapCell(LSLaserMapView map, int x, int y) {
        LSLaserDeviceActivityTest.tapCell(map, x, y);
    }

    @Test
    public void dustCollectionFrequencyAndEmptyNow() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserDustActivity screen = open(robot, LSLaserDustActivity.class);

        // STATE starts dp 37 at 0 and has no dp 169, so both asserted values must come from these
        // two clicks.
        click(screen.findViewById(R.id.rb_dust_2));
        click(screen.findViewById(R.id.tv_dust_now));

        assertEquals(2, robot.dps().get("37"));
        assertEquals(1, robot.dps().get("169"));
    }

    @Test
    public void volumeAndVoicePack() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        // The pack is registered for this product id before the screen opens, so the language list
        // shows it at position 0.
        SweeperFileListInfoBean pack = new SweeperFileListInfoBean();
        pack.setId(7);
        pack.setName("English");
        pack.setDesc("0123456789abcdef");
        pack.setOfficialUrl("https://voice.example/en.bin");
        pack.setExtendData("{\"extendId\":1}");
        SweeperFileDownload.addVoicePack(PID, pack);
        LSLaserVolumeActivity screen = open(robot, LSLaserVolumeActivity.class);

        SeekBar bar = screen.findViewById(R.id.sb_volume);
        bar.setProgress(70);
        // setProgress does not fire onStopTrackingTouch, so the listener is called by hand to
        // stand in for the end of a drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertEquals(70, robot.dps().get("26"));

        RecyclerView packs = screen.findViewById(R.id.rv_language);
        packs.measure(0, 0);
        packs.layout(0, 0, 1000, 1000);
        // The first row's tv_state writes a frame to dp 35 that starts with 0xAB, not the 0xAA
        // that starts the dp 15 frames elsewhere.
        click(packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state));
        byte[] frame = ParseUtils.hex2byte((String) robot.dps().get("35"));
        assertEquals(0xAB, frame[0] & 0xFF);
        assertEquals(0x34, frame[6]);
    }

    @Test
    public void scheduleIsAddedForTheDaysChosen() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserAppointmentActivity screen = open(robot, LSLaserAppointmentActivity.class);

        // The title action opens the time dialog (tag time), whose confirm opens the days dialog
        // (tag days). Confirming with boxes 1 and 3 checked writes the schedule to dp 32.
        clickTitleAction(screen);
        DialogFragment time = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("time");
        click(time.getDialog().findViewById(R.id.tv_confirm));
        DialogFragment days = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("days");
        LinearLayout boxes = days.getDialog().findViewById(R.id.ll_days);
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        ((CheckBox) boxes.getChildAt(3)).setChecked(true);
        click(days.getDialog().findViewById(R.id.tv_confirm));

        // One schedule: on, Monday and Wednesday (bits 1 and 3), 09:00.
        assertEquals("aa00063001010a090045", robot.dps().get("32"));
    }

    @Test
    public void cleaningRecordsAreListed() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        // A single clean record is added before the screen opens, so it is the only row, at
        // position 0.
        Sdk.get().sweeper.addHistory(robot.devId, LocalSweeper.KIND_CLEAN, "rec.bin", "run", "0_1700000000_1700001800_30_12.5");
        LSLaserCleanRecordActivity screen = open(robot, LSLaserCleanRecordActivity.class);

        RecyclerView list = screen.findViewById(R.id.rv_records);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView info = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_info);
        assertEquals("12.5 m² | 30 min", info.getText().toString());
    }

    @Test
    public void myMapsSaveTheCurrentMap() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserMyMapActivity screen = open(robot, LSLaserMyMapActivity.class);

        // The presenter is called directly. In standby it sends command 0x2A on dp 15 without
        // asking, while the next test shows a dialog first when dp 5 is smart.
        screen.getPresenter().saveNewMap(0);
        idle();
        assertEquals(0x2A, last15(robot)[3]);

        // The robot answers: save (0x2B) done (1).
        EventBus.getDefault().post(new TransBean("ab0003000000" + "2b01"));
        idle();
        assertEquals(screen.getString(R.string.laser_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAMapWhileCleaningStopsTheRobotWhenConfirmed() throws Exception {
        // dp 5 starts at smart, so the save asks for confirmation, and OK writes dp 1 false.
        LaserRobot robot = LaserRobot.add(PID, STATE.replace("standby", "smart"));
        LSLaserMyMapActivity screen = open(robot, LSLaserMyMapActivity.class);

        screen.getPresenter().saveNewMap(0);
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        assertEquals(false, robot.dps().get("1"));
    }

    @Test
    public void doNotDisturbWindowIsSent() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        // The robot's window: 22:00 to 08:00.
        robot.report("{\"33\":\"aa000832081600000800015" + "9\"}");
        LSLaserDisturbActivity screen = open(robot, LSLaserDisturbActivity.class);

        // The new start is applied to the reported window and written back to dp 33, replacing the
        // reported value. The asserted bytes therefore come from the screen's own frame.
        screen.startTime("22:30");
        idle();

        byte[] frame = ParseUtils.hex2byte((String) robot.dps().get("33"));
        assertEquals(0x32, frame[3]);
        assertEquals(22, frame[5]);
        assertEquals(30, frame[6]);
    }

    @Test
    public void startTimeIsPickedBeforeTheRobotSendsItsWindow() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserDisturbActivity screen = open(robot, LSLaserDisturbActivity.class);

        // No window has been reported here. The frame must still carry the picked hour 23 in byte
        // 5 and an end hour of 8 in byte 8.
        click(screen.findViewById(R.id.lay_start_time));
        DialogFragment time = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("df");
        ((NumberPicker) time.getDialog().findViewById(R.id.np_hour)).setValue(23);
        click(time.getDialog().findViewById(R.id.tv_confirm));

        byte[] frame = ParseUtils.hex2byte((String) robot.dps().get("33"));
        assertEquals(0x32, frame[3]);
        assertEquals(23, frame[5]);
        assertEquals(8, frame[8]);
    }

    @Test
    public void consumableIsReset() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserConsumableActivity screen = open(robot, LSLaserConsumableActivity.class);

        // Reset needs the dialog's confirm; STATE has no dp 18, so true here comes from the reset.
        click(screen.findViewById(R.id.tv_reset_brush));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        assertEquals(true, robot.dps().get("18"));
    }

    @Test
    public void sensorLifeUpdateIsScaledLikeTheSensor() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserConsumableActivity screen = open(robot, LSLaserConsumableActivity.class);

        // Half of the sensor's 1800.
        EventBus.getDefault().post(new ConsumableBean(4, 1, 900));
        idle();

        assertEquals(screen.getString(R.string.remaining) + "50%", ((TextView) screen.findViewById(R.id.tv_sensor_life)).getText().toString());
    }

    @Test
    public void ldRemoteControlSteers() throws Exception {
        LaserRobot robot = LaserRobot.add(LSLaserDeviceSettingActivityTest.LD_PID, STATE);
        LDRemoteControlActivity screen = open(robot, LDRemoteControlActivity.class);

        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and dp 12 is expected to read forward already.
        screen.findViewById(R.id.iv_up).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();

        assertEquals("forward", robot.dps().get("12"));
    }

    @Test
    public void roomEditingMergesTheRoomsTapped() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserRoomEditActivity screen = mergeBothRooms(robot);
        click(screen.findViewById(R.id.layout_split_ok));

        // Command 30 with rooms 1 and 2.
        assertEquals("aa0003" + "1e0102" + "21", robot.dps().get("15"));
    }

    @Test
    public void roomEditingMergesNothingWhenOneRoomIsLeft() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserRoomEditActivity screen = mergeBothRooms(robot);
        LSLaserMapView map = screen.findViewById(R.id.laserMap);
        // Tapping the second room again after merge was chosen leaves one room. Confirming must
        // then show the merge tip and write no dp 15.
        tapCell(map, 30, 10);
        click(screen.findViewById(R.id.layout_split_ok));

        assertEquals(screen.getString(R.string.laser_area_merge_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(null, robot.dps().get("15"));
    }

    /** Room edit on a two-room map with both rooms tapped and merge chosen, not yet confirmed. */
    private static LSLaserRoomEditActivity mergeBothRooms(LaserRobot robot) throws Exception {
        // The map is uploaded before the editor opens so it loads at start; taps wait until the
        // scale is positive.
        robot.uploadMap(LaserRobot.twoRoomMap(3), null);
        LSLaserRoomEditActivity screen = open(robot, LSLaserRoomEditActivity.class);
        LSLaserMapView map = screen.findViewById(R.id.laserMap);
        await(() -> map.getMultiple() > 0);
        tapCell(map, 10, 10);
        tapCell(map, 30, 10);
        click(screen.findViewById(R.id.lay_area_merge));
        return screen;
    }

    @Test
    public void remoteControlStopsWhenThePressIsCancelled() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        LSLaserRemoteControlActivity screen = open(robot, LSLaserRemoteControlActivity.class);

        long t = SystemClock.uptimeMillis();
        // The press ends with ACTION_CANCEL rather than ACTION_UP, and stop must still reach dp
        // 12.
        screen.findViewById(R.id.iv_up).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        screen.findViewById(R.id.iv_up).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        idle();

        assertEquals("stop", robot.dps().get("12"));
    }

    @Test
    public void customPatternSavesTheRoomsSettings() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        // Suction, water and dp 39 are reported before the map upload and the screen start, so
        // they are in place when the screen opens.
        robot.report("{\"9\":\"normal\",\"10\":\"middle\",\"39\":true}");
        robot.uploadMap(LaserRobot.twoRoomMap(3), null);
        LSLaserCustomPatternActivity screen = open(robot, LSLaserCustomPatternActivity.class);
        LSLaserMapView map = screen.getMapView();
        await(() -> map.getMultiple() > 0);

        // Tapping a room opens its mode dialog (tag roomMode). Suction child 3 is picked, which
        // the frame carries as 4 in byte 6.
        tapCell(map, 10, 10);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("roomMode");
        click(((ViewGroup) dialog.getDialog().findViewById(R.id.ms_suction)).getChildAt(3));
        click(dialog.getDialog().findViewById(R.id.btn_ok));
        clickTitleAction(screen);

        // Command 0x20: one room, room 1, suction 4 (max), water 2, cleaned once.
        byte[] frame = last15(robot);
        assertEquals(0x20, frame[3]);
        assertEquals(1, frame[4]);
        assertEquals(1, frame[5]);
        assertEquals(4, frame[6]);
    }

    static VirtualWallActivity openWalls(LaserRobot robot, byte[] map) throws Exception {
        // The control screen hands the robot's map on as a sticky event.
        EventBus.getDefault().postSticky(ParseUtils.parseMapBean(map));
        VirtualWallActivity screen = open(robot, VirtualWallActivity.class);
        LSLaserMapView view = screen.findViewById(R.id.laserMap);
        // Advances the main looper by 1100 ms so delayed startup work has run before the scale is
        // awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        await(() -> view.getMultiple() > 0);
        // lay_sweep_box may raise a confirmation; OK is pressed only when a dialog is showing, so
        // the helper works either way.
        click(screen.findViewById(R.id.lay_sweep_box));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        }
        return screen;
    }

    @Test
    public void restrictedZonesAndWallsAreUploaded() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        // The two wall tests differ only in the last two twoRoomMap arguments; with 200 and 150,
        // the zone is refused instead.
        VirtualWallActivity screen = openWalls(robot, LaserRobot.twoRoomMap(3, 0, 0));

        clickTitleAction(screen);

        // robot.sent keeps every dp 15 write in order. The second-to-last must be the 0x1A frame
        // with 1 in byte 4, and the last a 0x48 frame.
        List<Object> frames = robot.sent("15");
        byte[] zones = ParseUtils.hex2byte((String) frames.get(frames.size() - 2));
        assertEquals(0x1A, zones[3]);
        assertEquals(1, zones[4]);
        assertEquals(0x48, ParseUtils.hex2byte((String) frames.get(frames.size() - 1))[3]);
    }

    @Test
    public void aRestrictedZoneOverTheDockIsRefused() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, STATE);
        VirtualWallActivity screen = openWalls(robot, LaserRobot.twoRoomMap(3, 200, 150));

        clickTitleAction(screen);

        // Passes if nothing went out on dp 15 or the latest frame is not a 0x1A upload, together
        // with the charging-zone toast.
        assertTrue(robot.sent("15").isEmpty() || ParseUtils.hex2byte((String) robot.dps().get("15"))[3] != 0x1A);
        assertEquals(screen.getString(R.string.zone_no_contains_charging), ShadowToast.getTextOfLatestToast());
    }
}
