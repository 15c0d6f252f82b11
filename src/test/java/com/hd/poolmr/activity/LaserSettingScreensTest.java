/*
 * Exercises the S-series laser robot's screens for settings, room editing, restricted zones,
 * custom pattern and saved maps, each opened over a LaserRobot added with the idle state of
 * MachineLaserActivityTest. Most tests upload a map and open the screen through open. They wait
 * with loaded or savedMaps until the map or list has arrived, then act through LaserRobot's click
 * helpers. Each test then reads what the screen sent: dps for switches, and the 127 message
 * through sent127 for map edits. Replies go back through answer127, and the test checks the toast,
 * the next screen or the finishing state that follows.
 */
package com.hd.poolmr.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.ZoneCleanBean;
import com.hd.poolmr.widget.MapView;
import com.hd.poolmr.widget.SplitView;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.hd.poolmr.LaserRobot.await;
import static com.hd.poolmr.LaserRobot.click;
import static com.hd.poolmr.LaserRobot.clickTitleAction;
import static com.hd.poolmr.LaserRobot.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The S-series laser robot's settings and map screens, each doing its job.
 */
@RunWith(RobolectricTestRunner.class)
public class LaserSettingScreensTest {
    /**
     * The same product id as MachineLaserActivityTest, whose idle state the tests here reuse.
     */
    static final String PID = MachineLaserActivityTest.PID;

    @BeforeClass
    public static void services() {
        // Started once for the class, before any robot is added.
        OutsideServices.ensureStarted();
    }

    /**
     * Builds the screen from the robot's intent for it, then runs the looper once so work posted
     * during setup is done before the caller acts.
     */
    static <T extends Activity> T open(LaserRobot robot, Class<T> screen) {
        // The control screen below these screens keeps the robot's reports parsed (MyApplication's
        // device listener).
        com.hd.poolmr.MyApplication.getApplication().registerDevListener(robot.devId, null);
        T activity = Robolectric.buildActivity(screen, robot.intent(screen)).setup().get();
        idle();
        return activity;
    }

    /** The list of saved maps of a screen (R.id.rv_maps), once it shows the one saved map. */
    private static RecyclerView savedMaps(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_maps);
        // Waits because the saved map reaches the list after setup. Exactly one item is expected,
        // since each caller saves one map.
        await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    private static void tapFirstAndConfirm(RecyclerView list) {
        // Laying the list out at 1000 by 1000 creates the holder at position 0 for the tap. The
        // tap raises a dialog, and its OK button confirms.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    /** Room editing of the robot, once its map (two rooms, 10 and 11) has loaded. */
    private static LaserRoomEditActivity roomEdit(LaserRobot robot) throws Exception {
        robot.uploadMap(LaserRobot.sMap(5), null);
        LaserRoomEditActivity screen = open(robot, LaserRoomEditActivity.class);
        loaded(screen.getMapView());
        return screen;
    }

    static MapView loaded(MapView map) throws InterruptedException {
        // The tests multiply cell coordinates by getMultiple, so the scale must be positive as
        // well as the map data present.
        await(() -> map.getMapData() != null && map.getMultiple() > 0);
        return map;
    }

    static String next() {
        // Returns null when no screen was started, which lets a test assert that a tap opened
        // nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void settingsSwitchesAndFirmwareRow() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        LaserDeviceDetailActivity screen = open(robot, LaserDeviceDetailActivity.class);

        // Turning on the wall switch (143) is expected to clear the depth switch (142), so at most
        // one of the two is on.
        click(screen.findViewById(R.id.sw_depth_clean));
        assertEquals(true, robot.dps().get("142"));
        click(screen.findViewById(R.id.sw_wall_clean));
        assertEquals(true, robot.dps().get("143"));
        assertEquals(false, robot.dps().get("142"));

        click(screen.findViewById(R.id.tv_firmware));
        assertEquals(OTAUpDataActivity.class.getName(), next());
    }

    @Test
    public void settingsRenameTheRobotAndNeedRoomsForRoomEditing() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        LaserDeviceDetailActivity screen = Robolectric.buildActivity(LaserDeviceDetailActivity.class,
                robot.intent(LaserDeviceDetailActivity.class).putExtra("devName", "Robot")).setup().get();

        // No rooms have been reported for this robot, so the room-editing row is expected to start
        // no screen.
        click(screen.findViewById(R.id.tv_room_edit));
        assertEquals(null, next());

        click(screen.findViewById(R.id.lay_name));
        // Renaming is started for a result. Activities built apart do not pass results to one
        // another, so receiveResult hands ModifyNameActivity's result back below.
        Intent rename = shadowOf(screen).getNextStartedActivityForResult().intent;
        ModifyNameActivity names = Robolectric.buildActivity(ModifyNameActivity.class, rename).setup().get();
        ((EditText) names.findViewById(R.id.et_name)).setText("Upstairs");
        click(names.findViewById(R.id.btn_save));
        // The new name is already stored on the device once Save is tapped, before the settings
        // screen receives the result.
        assertEquals("Upstairs", ThingHomeSdk.getDataInstance().getDeviceBean(robot.devId).getName());
        shadowOf(screen).receiveResult(rename, Activity.RESULT_OK, shadowOf(names).getResultIntent());
        idle();
        assertEquals("Upstairs", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void settingsOpenTheConsumablesAndTheDeviceScreen() throws Exception {
        // The extra dps are spliced into the idle state by replacing its closing brace.
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE.replace("}", ",\"119\":270000,\"120\":108000,\"121\":0}"));
        LaserDeviceDetailActivity screen = Robolectric.buildActivity(LaserDeviceDetailActivity.class,
                robot.intent(LaserDeviceDetailActivity.class).putExtra("devName", "Robot")).setup().get();

        click(screen.findViewById(R.id.lay_info_consumable));
        Intent consumable = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(robot.devId, consumable.getStringExtra("devId"));
        ConsumableActivity consumables = Robolectric.buildActivity(ConsumableActivity.class, consumable).setup().get();
        // Lets 300 ms of main-looper time pass so the consumable rows are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String remaining = screen.getString(R.string.remaining);
        // With 119, 120 and 121 at 270000, 108000 and 0, the brush, roll-brush and filter rows are
        // expected to read 50%, 90% and 100% remaining.
        assertEquals(remaining + "50%", ((TextView) consumables.findViewById(R.id.tv_brush_life)).getText().toString());
        assertEquals(remaining + "90%", ((TextView) consumables.findViewById(R.id.tv_rollbrush_life)).getText().toString());
        assertEquals(remaining + "100%", ((TextView) consumables.findViewById(R.id.tv_hepa_life)).getText().toString());

        click(screen.findViewById(R.id.lay_info_setting));
        Intent device = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NormalInfoActivity.class.getName(), device.getComponent().getClassName());
        assertEquals(robot.devId, device.getStringExtra("devId"));
        assertEquals("Robot", device.getStringExtra("devName"));
        assertEquals(PID, device.getStringExtra("pid"));
        // The default of true makes this assert fail if isShare is missing.
        assertEquals(false, device.getBooleanExtra("isShare", true));
    }

    @Test
    public void roomEditingRenamesARoom() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        LaserRoomEditActivity screen = roomEdit(robot);
        MapView map = screen.getMapView();
        // Reporting the rooms on 127 gives the screen their names, so the rename dialog can
        // prefill Kitchen.
        robot.report("{\"127\":\"" + LaserRobot.sRooms() + "\"}");

        // Cell (5, 10) lies in room 10 of the map that sMap(5) built.
        LaserRobot.tapCell(map, 5, 10);
        click(screen.findViewById(R.id.tv_rename));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        assertEquals("Kitchen", name.getText().toString());
        name.setText("Pantry");
        click(dialog.findViewById(R.id.tv_confirm));

        // The rename goes out as infoType 21003, with the room id and its new name as the first
        // entry of data.value.
        JSONObject rename = JSON.parseObject(robot.sent127());
        assertEquals(21003, rename.getIntValue("infoType"));
        JSONObject room = rename.getJSONObject("data").getJSONArray("value").getJSONObject(0);
        assertEquals(10, room.getIntValue("id"));
        assertEquals("Pantry", room.getString("name"));

        // A matching reply with code 0 is what leads the screen to its rename success toast.
        robot.answer127("{\"infoType\":21003,\"data\":{\"code\":0},\"message\":\"ok\"}");
        assertEquals(screen.getString(R.string.laser_room_reName_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomEditingMergesTwoRooms() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        LaserRoomEditActivity screen = roomEdit(robot);
        MapView map = screen.getMapView();

        // Cells (5, 10) and (30, 10) select rooms 10 and 11 in that order; pixel2 of the merge
        // request is the second room selected.
        LaserRobot.tapCell(map, 5, 10);
        LaserRobot.tapCell(map, 30, 10);
        click(screen.findViewById(R.id.tv_merge));
        JSONObject merge = JSON.parseObject(robot.sent127());
        assertEquals(21030, merge.getIntValue("infoType"));
        assertEquals("merge", merge.getJSONObject("data").getString("operate"));
        assertEquals(11, merge.getJSONObject("data").getJSONObject("extra").getIntValue("pixel2"));

        robot.answer127("{\"infoType\":21030,\"data\":{\"code\":0,\"operate\":\"merge\"},\"message\":\"ok\"}");
        assertEquals(screen.getString(R.string.laser_room_merge_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics mode runs the map's real drawing, which roomLabels reads back. The labels
     * are expected to include both room names and the bubbles 1 and 2 for the two selected rooms.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roomEditingDrawsTheSelectedRoomsWithTheirBubbles() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        LaserRoomEditActivity screen = roomEdit(robot);
        MapView map = screen.getMapView();
        robot.report("{\"127\":\"" + LaserRobot.sRooms() + "\"}");

        LaserRobot.tapCell(map, 5, 10);
        LaserRobot.tapCell(map, 30, 10);
        List<String> names = LaserRobot.roomLabels(map);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Kitchen", "Bedroom", "1", "2")));
    }

    @Test
    public void roomEditingSplitsARoomAlongTheLinePlaced() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        LaserRoomEditActivity screen = roomEdit(robot);
        MapView map = screen.getMapView();

        LaserRobot.tapCell(map, 5, 10);
        click(screen.findViewById(R.id.tv_split));
        // The ends go to the cells' corners (2, 15) and (18, 15): 5 cm a cell from the world origin.
        SplitView line = map.findViewById(R.id.layout_split);
        // With m as the map's scale, cell corner (2, 15) sits at (2m, 15m). At 5 cm a cell it
        // becomes (10, 75), and (18, 15) becomes (90, 75), as the request's extra shows.
        float m = map.getMultiple();
        // Each end is dragged from where the split line currently shows it to its target corner.
        drag(line, line.getMapPoints()[0], 2 * m, 15 * m);
        drag(line, line.getMapPoints()[1], 18 * m, 15 * m);
        click(screen.findViewById(R.id.tv_split_ok));
        JSONObject split = JSON.parseObject(robot.sent127());
        assertEquals(21030, split.getIntValue("infoType"));
        assertEquals("split", split.getJSONObject("data").getString("operate"));
        // autoAreaId 10 is the room tapped before split was chosen; pixel in extra carries the
        // same id.
        assertEquals(10, split.getJSONObject("data").getIntValue("autoAreaId"));
        assertEquals("{\"p1\":[10,75],\"p2\":[90,75],\"pixel\":10}", split.getJSONObject("data").getJSONObject("extra").toJSONString());

        robot.answer127("{\"infoType\":21030,\"data\":{\"code\":0,\"operate\":\"split\"},\"message\":\"ok\"}");
        assertEquals(screen.getString(R.string.laser_room_split_success), ShadowToast.getTextOfLatestToast());
        // After the successful split, the last 127 message is expected to be a further one,
        // infoType 21004.
        assertEquals(21004, JSON.parseObject(robot.sent127()).getIntValue("infoType"));
    }

    /**
     * Sends a down at from, a move to (x, y) 50 ms later, and an up there at 100 ms. All three
     * share the down time t, so the view sees one gesture.
     */
    static void drag(View view, PointF from, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void customPatternSendsTheRoomsSuction() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        robot.uploadMap(LaserRobot.sMap(5), null);
        LaserCustomPatternActivity screen = open(robot, LaserCustomPatternActivity.class);
        MapView map = loaded(screen.getMapView());
        robot.report("{\"127\":\"" + LaserRobot.sRooms() + "\"}");

        LaserRobot.tapCell(map, 5, 10);
        // Tapping a room on this screen opens the dialog tagged roomMode. Suction option 3 in it
        // is expected to go out as fanLevel max.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("roomMode");
        click(((ViewGroup) dialog.getDialog().findViewById(R.id.ms_suction)).getChildAt(3));
        click(dialog.getDialog().findViewById(R.id.btn_ok));
        // The title action saves, sending each room's settings on 127 under data.autoAreaValue.
        clickTitleAction(screen);

        JSONObject sent = JSON.parseObject(robot.sent127());
        JSONObject kitchen = sent.getJSONObject("data").getJSONArray("autoAreaValue").getJSONObject(0);
        assertEquals(10, kitchen.getIntValue("id"));
        assertEquals("max", kitchen.getString("fanLevel"));
    }

    @Test
    public void restrictedZonesAreAddedToTheRobotsOwn() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        // Zone 7, a wall from (10, 10) to (90, 10) tagged wall, is already stored in the robot's
        // map.
        ZoneCleanBean wall = new ZoneCleanBean(7, new ArrayList<>(Arrays.asList(Arrays.asList(10, 10), Arrays.asList(90, 10))));
        wall.tag = "wall";
        robot.uploadMap(LaserRobot.sMap(5, wall), null);
        VirtualWallActivity screen = open(robot, VirtualWallActivity.class);
        loaded(screen.getMapView());

        click(screen.findViewById(R.id.tv_add_forbid));
        // A confirmation dialog may follow the add. It is accepted only when it is showing, so the
        // test holds either way.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        }
        clickTitleAction(screen);

        // Saving sends the full list: the robot's own wall first, then the zone added here, tagged
        // forbid.
        List<Object> areas = JSON.parseObject(robot.sent127()).getJSONObject("data").getJSONArray("value");
        assertEquals(2, areas.size());
        assertEquals("wall", ((JSONObject) areas.get(0)).getString("tag"));
        assertEquals("forbid", ((JSONObject) areas.get(1)).getString("tag"));

        robot.answer127("{\"infoType\":21003,\"data\":{\"code\":0},\"message\":\"ok\"}");
        assertEquals(screen.getString(R.string.laser_save_success), ShadowToast.getTextOfLatestToast());
        // On a code-0 reply the screen shows the save toast and closes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restrictedZonesStopAtTen() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        // Fills the map with MAX_AREAS walls, ids from 1, each on its own row at y = 10 i, so the
        // limit is already reached when the screen opens.
        Object[] walls = new Object[VirtualWallActivity.MAX_AREAS];
        for (int i = 0; i < walls.length; i++) {
            ZoneCleanBean wall = new ZoneCleanBean(i + 1, new ArrayList<>(Arrays.asList(Arrays.asList(10, 10 * i), Arrays.asList(90, 10 * i))));
            wall.tag = "wall";
            walls[i] = wall;
        }
        robot.uploadMap(LaserRobot.sMap(5, walls), null);
        VirtualWallActivity screen = open(robot, VirtualWallActivity.class);
        MapView map = loaded(screen.getMapView());

        click(screen.findViewById(R.id.tv_add_forbid));
        // Adding past the limit adds no zone and shows the maximum-count toast instead.
        assertEquals(0, map.getAddZoneCount());
        assertEquals(screen.getString(R.string.laser_forbid_count_max), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myMapsSaveAndReplaceWhenFull() throws Exception {
        // 147 starts as new; the title action is expected to set it to apply.
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE.replace("}", ",\"147\":\"new\"}"));
        robot.saveMap();
        MyMapActivity screen = open(robot, MyMapActivity.class);
        RecyclerView list = savedMaps(screen);

        clickTitleAction(screen);
        assertEquals("apply", robot.dps().get("147"));

        // A reply with code -1 is expected to open ReplaceMapActivity.
        robot.answer127("{\"infoType\":21031,\"data\":{\"code\":-1},\"message\":\"full\"}");
        assertEquals(ReplaceMapActivity.class.getName(), next());
    }

    @Test
    public void myMapsDeleteTheMapTapped() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE);
        robot.saveMap();
        MyMapActivity screen = open(robot, MyMapActivity.class);
        RecyclerView list = savedMaps(screen);

        tapFirstAndConfirm(list);

        // The list is awaited because it empties only after the delete completes; the empty text
        // then shows.
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void replaceMapDeletesTheMapChosenAndKeepsTheNewOne() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, MachineLaserActivityTest.IDLE.replace("}", ",\"147\":\"new\"}"));
        robot.saveMap();
        ReplaceMapActivity screen = open(robot, ReplaceMapActivity.class);
        RecyclerView list = savedMaps(screen);

        tapFirstAndConfirm(list);

        // Confirming the chosen map sets 147 to apply, and the screen finishes with RESULT_OK.
        assertEquals("apply", robot.dps().get("147"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
