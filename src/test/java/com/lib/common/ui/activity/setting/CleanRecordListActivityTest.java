/*
 * Clean records come from LocalSweeper. Each test uploads a binary file, adds a history entry
 * pointing at it, opens the record list from settings, and follows the first row to
 * CleanDetailsActivity. The history entry's last argument is an underscore-separated string whose
 * fields appear as time, area and date on the detail screen. The second test appends a path block
 * and a walls frame after the map and checks that both rooms and one virtual wall reach the
 * MapView.
 */
package com.lib.common.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalSweeper;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;
import com.lib.common.map.view.MapView;
import com.lib.common.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Clean records the robot uploaded: the list, then one record with its map.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanRecordListActivityTest {

    /**
     * Idles after opening so the list has loaded the history before the caller reads it.
     */
    private static CleanRecordListActivity records(DeviceBean bean) {
        CleanRecordListActivity list = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_record, CleanRecordListActivity.class);
        LibTestSupport.idle();
        return list;
    }

    /** The detail screen of the first record of the list. */
    private static CleanDetailsActivity firstRecord(CleanRecordListActivity list) {
        // View.NO_ID clicks the row itself; the detail screen is then built from the intent the
        // click recorded.
        LibTestSupport.clickItem(list.findViewById(R.id.recyclerView_record), 0, View.NO_ID);
        return org.robolectric.Robolectric.buildActivity(CleanDetailsActivity.class,
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void recordOpensWithItsFiguresAndMap() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        LocalSweeper robot = (LocalSweeper) ThingHomeSdk.getSweeperInstance();
        robot.uploadFile(bean.devId, "record/1.bin", LibTestSupport.twoRoomMap());
        // In the detail string, the second and third fields feed the date, the fourth is the time
        // "30" and the fifth the area "25.5".
        robot.addHistory(bean.devId, LocalSweeper.KIND_CLEAN, "record/1.bin", "record 1",
                "0_1700000000_1700001800_30_25.5");

        CleanRecordListActivity list = records(bean);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_right_title).getVisibility());
        CleanDetailsActivity details = firstRecord(list);
        LibTestSupport.idle();
        assertEquals("30", text(details, R.id.tv_clean_time));
        assertEquals("25.5", text(details, R.id.tv_clean_area));
        // The expected text comes from TimeUtils itself, so it matches whatever time zone the test
        // runs in.
        assertEquals(TimeUtils.stampToDate("1700000000", "1700001800"), text(details, R.id.tv_clean_data));
        // the record's map file was read: its origin (y 100 = 10 cells) is in the map view
        MapView map = details.findViewById(R.id.mapview);
        assertEquals(10, map.getOY());
    }

    @Test
    public void recordWithAPathAndWallsShowsItsRoomsAndWalls() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        // the record: the map, a two-point path (no walls in it), then the walls as the robot sends them
        byte[] path = com.lib.common.util.DataConvertor.hexStrToByteArray(
                "01" + "0001" + "00" + "00" + "00000002" + "0000" + "0000" + "00640064" + "00c80064");
        // A dp-15-style frame: length 0x0a is command 0x13, count 1 and eight bytes of one wall.
        // The checksum 0xb4 is 0x13 + 1 + 0x10 + 0x20 + 0x30 + 0x40, that is 180.
        byte[] walls = com.lib.common.util.DataConvertor.hexStrToByteArray("aa000a1301" + "0010002000300040" + "b4");
        // The file is laid out as map, then path, then walls, in that order.
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        file.write(LibTestSupport.twoRoomMap());
        file.write(path);
        file.write(walls);
        LocalSweeper robot = (LocalSweeper) ThingHomeSdk.getSweeperInstance();
        robot.uploadFile(bean.devId, "record/2.bin", file.toByteArray());
        robot.addHistory(bean.devId, LocalSweeper.KIND_CLEAN, "record/2.bin", "record 2",
                "0_1700000000_1700001800_30_25.5");

        CleanRecordListActivity list = records(bean);
        CleanDetailsActivity details = firstRecord(list);
        // Advances the main looper 300 ms so work posted with a delay up to that long has run
        // before rooms and walls are counted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        MapView map = details.findViewById(R.id.mapview);
        assertEquals(2, map.getRoomInfos().size());
        // One wall matches the count byte 01 in the walls frame.
        assertEquals(1, map.virtualWallList.size());
    }
}
