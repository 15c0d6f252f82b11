/*
 * Drives the laser robot's control screen against a LaserRobot test double and the local sweeper
 * channel. open uploads map 5, builds the screen, waits until the MapView has data and a positive
 * scale, and only then reports the rooms on dp 127. Tests then push map and path frames, report
 * dps and tap buttons and dialogs. They check the dps written back, the dp 127 commands (read
 * through cmds), the dialogs and toasts shown, and which screens are started. Cell coordinates are
 * turned into map pixels by multiplying with MapView.getMultiple().
 */
package com.hd.poolmr.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.ZoneCleanBean;
import com.hd.poolmr.widget.MapView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalSweeper;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static com.hd.poolmr.LaserRobot.await;
import static com.hd.poolmr.LaserRobot.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The S-series laser robot's control screen, opened the way Home opens it, with its map (JSON) in
 * the cloud and its rooms answered on dp 127.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineLaserActivityTest {
    /**
     * Product id shared by all tests except the base-station one, which passes its own.
     */
    public static final String PID = "9lnngpuhfx6rqqau";
    /**
     * Starting dps for a robot at rest. Tests derive variants from it with String.replace.
     */
    public static final String IDLE = "{\"105\":\"idle\",\"104\":\"smart\",\"106\":80,\"109\":\"auto\",\"110\":\"2\",\"138\":false,\"142\":false,\"143\":false}";

    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    /**
     * The rooms are reported only after the map has data and a scale, so the room report lands on
     * a loaded map. The frame test repeats the same order after map 6.
     */
    static MachineLaserActivity open(LaserRobot robot) throws Exception {
        robot.uploadMap(LaserRobot.sMap(5), null);
        MachineLaserActivity screen = Robolectric.buildActivity(MachineLaserActivity.class, robot.intent(MachineLaserActivity.class)).setup().get();
        MapView map = screen.findViewById(R.id.laserMap);
        await(() -> map.getMapData() != null && map.getMultiple() > 0);
        robot.report("{\"127\":\"" + LaserRobot.sRooms() + "\"}");
        return screen;
    }

    /**
     * Parses the last dp 127 payload the robot was sent and returns its data.cmds array, one
     * object per command.
     */
    static JSONArray cmds(LaserRobot robot) {
        return JSON.parseObject(robot.sent127()).getJSONObject("data").getJSONArray("cmds");
    }

    @Test
    public void theMapIsDrawnWithItsRooms() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);
        MapView map = screen.findViewById(R.id.laserMap);

        assertEquals(View.VISIBLE, map.getVisibility());
        // The map id is 5, the one open uploaded.
        assertEquals(5, map.getMapData().data.mapId);
        assertTrue(map.isAutoSplit());
        // Cell (5, 10) falls in room 10 and cell (30, 10) in room 11. Cells are scaled by the
        // multiple to get view pixels.
        assertEquals(10, map.roomAt(5 * map.getMultiple(), 10 * map.getMultiple()));
        assertEquals(11, map.roomAt(30 * map.getMultiple(), 10 * map.getMultiple()));
    }

    /** The colour of cell (x, y) of the map (y counted from the bottom row) in a picture of the screen. */
    static int drawnCell(MachineLaserActivity screen, MapView map, int x, int y) {
        // Draws the whole window into an ARGB bitmap and samples the centre of one cell. Example
        // with multiple 2: x = 5 gives a column offset of (5 + 0.5) × 2 = 11 pixels from the map's
        // left edge. The row offset is (height − y + 0.5) × multiple, so y is flipped to count
        // from the bottom.
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] at = new int[2];
        map.getLaserMapView().getLocationInWindow(at);
        float m = map.getMultiple();
        return bitmap.getPixel(at[0] + (int) ((x + 0.5f) * m), at[1] + (int) ((map.getMapData().data.height - y + 0.5f) * m));
    }

    /**
     * Native graphics mode makes Robolectric really rasterise the drawing, and the qualifiers fix
     * the screen size and density, so the sampled pixels are real colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theMapShowsOnTheScreenWithItsRoomColours() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);
        MapView map = screen.findViewById(R.id.laserMap);

        // Polls until cells (5, 10) and (30, 10) show the two expected colours, one for each room
        // found in the first test.
        await(() -> drawnCell(screen, map, 5, 10) == 0xFFB4DCF4 && drawnCell(screen, map, 30, 10) == 0xFFC8F0B4);
    }

    @Test
    public void aMapFrameOfTheLiveChannelIsDrawnWithItsRoomsAndPath() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);
        MapView map = screen.findViewById(R.id.laserMap);
        // The robot is reported as sweeping before live frames are pushed.
        robot.report("{\"105\":\"sweep\"}");

        // Channel 0 carries a whole map (id 6). The test waits until the view has switched to it,
        // then reports the rooms again for the new map.
        LocalSweeper.pushFrame(robot.devId, 0, LaserRobot.sMap(6));
        await(() -> map.getMapData().data.mapId == 6);
        robot.report("{\"127\":\"" + LaserRobot.sRooms() + "\"}");
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(10, map.roomAt(5 * map.getMultiple(), 10 * map.getMultiple()));
        List<String> names = LaserRobot.roomLabels(map);
        assertTrue(names.containsAll(Arrays.asList("Kitchen", "Bedroom")));

        // The path frame lists three points, and the view must end up with exactly three path
        // points.
        String path = "{\"infoType\":21011,\"data\":{\"pathID\":1,\"startPos\":0,\"pointCounts\":3,\"totalPoints\":3,"
                + "\"posArray\":[[50,50],[100,50],[100,100]]}}";
        LocalSweeper.pushFrame(robot.devId, 1, path.getBytes(StandardCharsets.UTF_8));
        await(() -> map.getPathPointCount() == 3);
    }

    @Test
    public void startPauseAndCharge() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);

        // The same clean button does different things depending on the state reported on dp 105.
        // At idle it writes "smart" to dp 104, while sweeping it writes true to dp 102, and when
        // paused it writes false to dp 102.
        click(screen.findViewById(R.id.lay_clean));
        assertEquals("smart", robot.dps().get("104"));

        robot.report("{\"105\":\"sweep\"}");
        click(screen.findViewById(R.id.lay_clean));
        assertEquals(true, robot.dps().get("102"));

        robot.report("{\"105\":\"pause\"}");
        click(screen.findViewById(R.id.lay_clean));
        assertEquals(false, robot.dps().get("102"));

        robot.report("{\"105\":\"idle\"}");
        click(screen.findViewById(R.id.lay_charge));
        assertEquals(true, robot.dps().get("103"));
    }

    @Test
    public void roomCleanSendsTheRoomsTappedAsAMultCmd() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);
        MapView map = screen.findViewById(R.id.laserMap);

        // Room mode is entered before the tap, so tapping cell (30, 10) selects room 11.
        click(screen.findViewById(R.id.tv_room_clean));
        LaserRobot.tapCell(map, 30, 10);
        click(screen.findViewById(R.id.lay_clean));

        // The first command carries the selected segment [11] and the shown infoType and cleanId
        // values. A second command with infoType 21005 follows.
        JSONObject room = cmds(robot).getJSONObject(0);
        assertEquals(21023, room.getIntValue("infoType"));
        assertEquals("[11]", room.getJSONObject("data").getJSONArray("segmentId").toJSONString());
        assertEquals(-3, room.getJSONObject("data").getJSONArray("cleanId").getIntValue(0));
        assertEquals(21005, cmds(robot).getJSONObject(1).getIntValue("infoType"));
    }

    @Test
    public void zoneCleanStopsAtFiveZonesAndSendsThem() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);
        MapView map = screen.findViewById(R.id.laserMap);

        // Entering zone mode and adding an area brings up a dialog, which is confirmed. The loop
        // then asks for five more zones, more than the cap allows, so the extra taps are refused
        // with the maximum-count toast.
        click(screen.findViewById(R.id.tv_blocks_to_clean));
        click(screen.findViewById(R.id.lay_add_area));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        for (int i = 0; i < 5; i++) {
            click(screen.findViewById(R.id.lay_add_area));
        }
        assertEquals(5, map.getAddZoneCount());
        assertEquals(screen.getString(R.string.laser_zone_count_max), ShadowToast.getTextOfLatestToast());

        // All five zones go out in one command. Each zone has four vertices and the tag "zone".
        click(screen.findViewById(R.id.lay_clean));
        JSONObject zones = cmds(robot).getJSONObject(0);
        assertEquals(21003, zones.getIntValue("infoType"));
        JSONArray value = zones.getJSONObject("data").getJSONArray("value");
        assertEquals(5, value.size());
        assertEquals(4, value.getJSONObject(0).getJSONArray("vertexs").size());
        assertEquals("zone", value.getJSONObject(0).getString("tag"));
    }

    @Test
    public void aRoomCleanWithoutARoomOrAZoneOnAFullMapIsRefused() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);
        MapView map = screen.findViewById(R.id.laserMap);
        // The number of dp 127 payloads sent before the tap. Comparing it afterwards shows that
        // the refused clean sent nothing.
        int sent = robot.sent("127").size();

        click(screen.findViewById(R.id.tv_room_clean));
        click(screen.findViewById(R.id.lay_clean));
        assertEquals(screen.getString(R.string.laser_please_choose_room_clean),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).getText().toString());
        assertEquals(sent, robot.sent("127").size());
        // Tapping room mode a second time leaves it before the zone part of the test.
        click(screen.findViewById(R.id.tv_room_clean));

        // Zone mode starts with one zone, unless more than 15 areas are on the map already.
        ZoneCleanBean[] walls = new ZoneCleanBean[16];
        for (int i = 0; i < walls.length; i++) {
            // Wall i runs from (10, 10i) to (90, 10i) and gets id i + 1. This gives 16 distinct
            // walls with ids 1 to 16.
            walls[i] = new ZoneCleanBean(i + 1, Arrays.asList(Arrays.asList(10, 10 * i), Arrays.asList(90, 10 * i)));
            walls[i].tag = "wall";
        }
        LocalSweeper.pushFrame(robot.devId, 0, LaserRobot.sMap(5, (Object[]) walls));
        // Waits until all 16 walls are on the map before zone mode is tried.
        await(() -> map.getForbidViewPosition().size() == 16);
        click(screen.findViewById(R.id.tv_blocks_to_clean));
        assertEquals(0, map.getAddZoneCount());
        assertEquals(screen.getString(R.string.laser_forbid_count_max), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void designCleaningCleansAroundTheRobot() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);

        // The design-cleaning dialog's entry writes "curpointing" to dp 104.
        click(screen.findViewById(R.id.tv_iv_design_cleaning));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_design));

        assertEquals("curpointing", robot.dps().get("104"));
    }

    @Test
    public void suctionIsSetInTheModeDialog() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);

        click(screen.findViewById(R.id.lay_suction));
        // Both the mode dialog and the map edit sheet are found by the fragment tag "df".
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("df");
        // Picks child 3 of the suction selector, which must write "max" to dp 109.
        click(((ViewGroup) dialog.getDialog().findViewById(R.id.ms_suction)).getChildAt(3));
        click(dialog.getDialog().findViewById(R.id.btn_ok));

        assertEquals("max", robot.dps().get("109"));
    }

    @Test
    public void mopAndWaterAreSetInTheModeDialog() throws Exception {
        // Starts with dp 138 true and dp 110 "mid". Toggling the mop switch and picking child 2 of
        // the water selector must give "mop" on dp 109 and "high" on dp 110.
        LaserRobot robot = LaserRobot.add(PID, IDLE.replace("\"138\":false", "\"138\":true").replace("\"110\":\"2\"", "\"110\":\"mid\""));
        MachineLaserActivity screen = open(robot);

        click(screen.findViewById(R.id.lay_suction));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("df");
        click(dialog.getDialog().findViewById(R.id.sw_laser_mop));
        click(((ViewGroup) dialog.getDialog().findViewById(R.id.ms_drag_water)).getChildAt(2));
        click(dialog.getDialog().findViewById(R.id.btn_ok));

        assertEquals("mop", robot.dps().get("109"));
        assertEquals("high", robot.dps().get("110"));
    }

    @Test
    public void switchMapListsTheSavedMapsAndAsksBeforeLoadingOne() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        // Saves a map before the screen opens, so the switch-map list has exactly one entry.
        robot.saveMap();
        MachineLaserActivity screen = open(robot);

        click(screen.findViewById(R.id.fl_selected_map));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("selectedMap");
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_maps);
        await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates view holders only after measure and layout. Without these calls,
        // findViewHolderForAdapterPosition would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ground floor", ((TextView) row.findViewById(R.id.tv_map_name)).getText().toString());

        // Switching maps must first ask for confirmation, shown with the load-map hint as its
        // title.
        click(row.findViewById(R.id.fl_switch_map));
        assertEquals(screen.getString(R.string.laser_load_map_hint),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /** Opens the map edit sheet and taps its entry at position. */
    private static void tapMapEditEntry(MachineLaserActivity screen, int position) {
        // Same measure and layout step as in the switch-map test, so the row at the given position
        // has a view holder that can be clicked.
        click(screen.findViewById(R.id.lay_map_edit));
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("df");
        RecyclerView entries = sheet.getDialog().findViewById(R.id.rv_map_edit);
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 400);
        click(entries.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theMapEditSheetOpensItsScreens() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);

        // Entry 3 opens MyMapActivity when no task is running.
        tapMapEditEntry(screen, 3);

        assertEquals(MyMapActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMapEditSheetAsksToEndARunningTaskFirst() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);
        // With the robot sweeping, entry 1 starts no screen and asks first. Confirming writes
        // false to dp 101.
        robot.report("{\"105\":\"sweep\"}");

        tapMapEditEntry(screen, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(false, robot.dps().get("101"));
    }

    @Test
    public void aNewMapIsKeptAndAFullRobotAsksWhichMapToReplace() throws Exception {
        // IDLE contains only one "}", so the replace appends a single key: dp 147 = "none".
        LaserRobot robot = LaserRobot.add(PID, IDLE.replace("}", ",\"147\":\"none\"}"));
        MachineLaserActivity screen = open(robot);

        // A report of "new" on dp 147 brings up a dialog whose OK writes "apply" to dp 147.
        robot.report("{\"147\":\"new\"}");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals("apply", robot.dps().get("147"));

        // When the robot answers that it is full, ReplaceMapActivity is started for result with
        // request code 2, and the current map id 5 goes in the "MapID" extra.
        robot.answer127("{\"infoType\":21031,\"data\":{\"code\":-1},\"message\":\"full\"}");
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ReplaceMapActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2, next.requestCode);
        assertEquals(5, next.intent.getIntExtra("MapID", 0));
    }

    @Test
    public void aFullDustBoxOffersToEmptyIt() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);

        // Fault bit 17 (1 << 16): the dust box is full.
        robot.report("{\"122\":65536}");
        // The dust-box dialog is also found by the fragment tag "df". Confirming it writes true to
        // dp 135.
        DialogFragment dust = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("df");
        click(dust.getDialog().findViewById(R.id.tv_confirm));

        assertEquals(true, robot.dps().get("135"));
    }

    @Test
    public void theBaseStationRobotNamesItsOwnFaults() throws Exception {
        // A different product id, for which the same fault value is named differently than on the
        // other robots.
        LaserRobot robot = LaserRobot.add("jdwvnhkieijwfgq8", IDLE);
        MachineLaserActivity screen = open(robot);

        // Fault bit 22 (1 << 21) is the water tank on other robots; base station error 3 is bit 3.
        robot.report("{\"122\":" + (1 << 21) + "}");
        assertEquals(screen.getString(R.string.laser_pull_out),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Dp 168 carries the base-station error, and 4 must show the text for error 3.
        robot.report("{\"168\":4}");
        assertEquals(screen.getString(R.string.base_station_error_3),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void settingsOpenWithTheRoomsAndTheRobotsName() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, IDLE);
        MachineLaserActivity screen = open(robot);

        click(screen.findViewById(R.id.lay_setting));

        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaserDeviceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen must receive a non-null "roomBean" extra. It is then built from that
        // intent and must show the robot's name as stored in the SDK.
        assertTrue(next.getSerializableExtra("roomBean") != null);
        LaserDeviceDetailActivity settings = Robolectric.buildActivity(LaserDeviceDetailActivity.class, next).setup().get();
        assertEquals(ThingHomeSdk.getDataInstance().getDeviceBean(robot.devId).getName(), ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
    }
}
