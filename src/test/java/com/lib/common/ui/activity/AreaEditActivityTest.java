/*
 * Drives the room editor through the UI. openEditor starts the main screen, pushes a two-room map
 * over LocalSweeperP2P, clicks the map-edit button and builds AreaEditActivity from the intent
 * that click started. Each test then picks rooms on the MapView by cell, confirms, and reads the
 * frame published on dp 15. The merge test also injects the robot's reply through LocalCloud to
 * check the toast and the bottom menu.
 */
package com.lib.common.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.home.sdk.local.LocalSweeperP2P;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;
import com.lib.common.map.view.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Room editing (merge, rename), reached from the main screen's map-edit button.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaEditActivityTest {

    /** The main screen with the two-room map, then the room editor it opens. */
    private static AreaEditActivity openEditor(DeviceBean bean) {
        // startLibrary returns the launch intent, which Robolectric turns into a set-up main
        // screen.
        DeviceMainActivity main = Robolectric.buildActivity(DeviceMainActivity.class,
                LibTestSupport.startLibrary(bean.devId)).setup().get();
        LibTestSupport.idle();
        // The map is pushed and the looper idled before the edit click, so the main screen has
        // processed the map by the time the editor is opened.
        LocalSweeperP2P.push(bean.devId, 0, LibTestSupport.hex(LibTestSupport.twoRoomMap()));
        LibTestSupport.idle();
        main.findViewById(R.id.iv_map_edit).performClick();
        // Robolectric records started activities without running them, so the editor is built here
        // from the intent the click recorded.
        AreaEditActivity edit = Robolectric.buildActivity(AreaEditActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LibTestSupport.idle();
        return edit;
    }

    @Test
    public void mergingTwoRoomsSendsTheirIdsAndShowsTheAnswer() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        AreaEditActivity edit = openEditor(bean);
        MapView mapView = edit.findViewById(R.id.mapview);
        edit.findViewById(R.id.r_merge).performClick();
        // The two picks land in rooms 1 and 2, which are the two ids the expected merge frame
        // carries.
        LibTestSupport.pickRoom(mapView, 3, 5, 1);
        LibTestSupport.pickRoom(mapView, 15, 5, 2);
        edit.findViewById(R.id.r_confirm).performClick();
        LibTestSupport.idle();
        // aa 00, length 3, command 0x1e, rooms 1 and 2, checksum 0x1e+1+2
        assertEquals("aa00031e010221", LibTestSupport.dpsOf(bean.devId).get("15"));

        // The robot answers "merge done" (0x1f, result 1).
        LocalCloud.get().reportFromDevice(bean.devId, "{\"15\":\"aa00021f0120\"}");
        LibTestSupport.idle();
        // The reply's last byte 0x20 is 0x1f + 1, the same command-plus-payload checksum the sent
        // frames use.
        assertEquals(edit.getString(R.string.set_success), LibTestSupport.lastToast());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.r_bottom_menu).getVisibility());
    }

    @Test
    public void renamingPicksANameFromTheList() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        AreaEditActivity edit = openEditor(bean);
        edit.findViewById(R.id.r_rename).performClick();
        LibTestSupport.pickRoom(edit.findViewById(R.id.mapview), 3, 5, 1);
        edit.findViewById(R.id.r_confirm).performClick();
        Dialog names = ShadowDialog.getLatestDialog();
        // Item 1 of the name list is clicked through its r_level view; the expected frame below
        // shows it stands for the area_bed_room string.
        LibTestSupport.clickItem(names.findViewById(R.id.rv_item_list), 1, R.id.r_level);
        LibTestSupport.idle();

        String name = edit.getString(R.string.area_bed_room);
        String frame = (String) LibTestSupport.dpsOf(bean.devId).get("15");
        // Length is the name length plus 3 (command 0x24, room 01, name-length byte); for a
        // seven-letter name that is 0x0a. name.length() equals the byte count only for single-byte
        // characters. The checksum byte is cut off before comparing.
        assertEquals("aa00" + String.format("%02x", name.length() + 3) + "2401" + String.format("%02x", name.length())
                + LibTestSupport.hex(name.getBytes()), frame.substring(0, frame.length() - 2));
    }
}
