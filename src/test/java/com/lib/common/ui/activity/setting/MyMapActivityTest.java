/*
 * Exercises the saved-map screen against a local robot. openMaps uploads a two-room map file and
 * adds one history record for it before the screen opens, so the first row is that record. Tests
 * tap the row's operator button, which sends a use frame on dp 15, or a delete frame in edit mode.
 * They also rename through the name dialog and save the current map. Frames are checked by hex
 * position, and robot replies are injected with reportFromDevice to drive the screen's reactions.
 */
package com.lib.common.ui.activity.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.home.sdk.local.LocalSweeper;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Saved maps: the robot's saved map is listed, used, renamed and deleted; the current map saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {

    /** The id of the saved map record openMaps makes. */
    private static int savedId;

    private static MyMapActivity openMaps(DeviceBean bean) throws Exception {
        return openMaps(LibTestSupport.openSettings(bean), bean);
    }

    /**
     * The file has to be on the robot before addHistory names it, and both have to happen before
     * the screen opens so the list can show the record. savedId keeps the returned record id for
     * the delete test.
     */
    private static MyMapActivity openMaps(SettingActivity settings, DeviceBean bean) throws Exception {
        LocalSweeper robot = (LocalSweeper) ThingHomeSdk.getSweeperInstance();
        robot.uploadFile(bean.devId, "maps/3.bin", LibTestSupport.twoRoomMap());
        savedId = robot.addHistory(bean.devId, LocalSweeper.KIND_MAP, "maps/3.bin,maps/3.bin", "Ground floor", "R5_1700000000_12");
        MyMapActivity maps = LibTestSupport.openNext(settings, R.id.r_my_map, MyMapActivity.class);
        LibTestSupport.idle();
        return maps;
    }

    private static String firstName(MyMapActivity maps) {
        RecyclerView list = maps.findViewById(R.id.recyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null; the 1080 by 4000 box leaves room for
        // the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_map_name)).getText().toString();
    }

    @Test
    public void usingASavedMapSendsItsIdAndAddress() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        MyMapActivity maps = openMaps(bean);
        assertEquals("Ground floor", firstName(maps));

        LibTestSupport.clickItem(maps.findViewById(R.id.recyclerView), 0, R.id.bt_operator);
        String frame = (String) LibTestSupport.dpsOf(bean.devId).get("15");
        // ab 00, 4-byte length, 0x2e (use map), map 12, then the address of the map file
        assertTrue(frame, frame.startsWith("ab00"));
        // Characters 12 to 21 skip ab 00 (4 hex digits) and the four-byte length (8 digits). That
        // leaves the command byte 2e and four bytes holding 12 as 0000000c, the same number that
        // ends the record's last string.
        assertEquals("2e0000000c", frame.substring(12, 22));
        // The whole frame read as text must include the uploaded file's path, showing that the
        // address travels inside the frame.
        assertTrue(new String(com.lib.common.util.DataConvertor.hexStrToByteArray(frame)).contains("maps/3.bin"));
    }

    @Test
    public void renamedMapIsListedUnderItsNewName() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        MyMapActivity maps = openMaps(bean);
        rename(maps, "Upstairs");
        assertEquals("Upstairs", firstName(maps));
    }

    @Test
    public void nameOverFifteenCharactersIsRefused() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        MyMapActivity maps = openMaps(bean);
        // "The whole ground floor" has 22 characters, over the 15 allowed, so a toast is expected
        // and the row keeps "Ground floor". "Upstairs" has 8 characters and passes.
        rename(maps, "The whole ground floor");
        assertEquals(maps.getString(R.string.map_name_tip), LibTestSupport.lastToast());
        assertEquals("Ground floor", firstName(maps));
    }

    /** Renames the first map in its name dialog. */
    private static void rename(MyMapActivity maps, String name) {
        LibTestSupport.clickItem(maps.findViewById(R.id.recyclerView), 0, R.id.iv_name_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        LibTestSupport.idle();
    }

    private static String title(MyMapActivity maps) {
        return ((TextView) maps.findViewById(R.id.tv_right_title)).getText().toString();
    }

    @Test
    public void deletingInEditModeSendsTheRecordIdAndLeavesEditMode() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        MyMapActivity maps = openMaps(LibTestSupport.openSettingsWithMap(bean), bean);
        // tv_right_title toggles edit mode. Its label becomes cancel and the save button hides,
        // and bt_operator then sends a delete instead of a use.
        maps.findViewById(R.id.tv_right_title).performClick();
        assertEquals(maps.getString(R.string.cancel), title(maps));
        assertEquals(View.GONE, maps.findViewById(R.id.bt_save).getVisibility());

        LibTestSupport.clickItem(maps.findViewById(R.id.recyclerView), 0, R.id.bt_operator);
        // In the delete frame the record id follows 2c. For example, a savedId of 5 formats with
        // %08x as 00000005, giving the slice 2c00000005.
        String frame = (String) LibTestSupport.dpsOf(bean.devId).get("15");
        // ab 00, length, 0x2c (delete map), the saved record's id in four bytes
        assertEquals("2c" + String.format("%08x", savedId), frame.substring(12, 22));

        // the robot answers (0x2d): edit mode ends and saving is offered again
        LocalCloud.get().reportFromDevice(bean.devId, "{\"15\":\"ab00000000022d012e\"}");
        LibTestSupport.idle();
        assertEquals(maps.getString(R.string.edit), title(maps));
        assertEquals(View.VISIBLE, maps.findViewById(R.id.bt_save).getVisibility());
    }

    @Test
    public void savingTheCurrentMapAsksTheRobotAndAFailedAnswerIsShown() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        MyMapActivity maps = openMaps(LibTestSupport.openSettingsWithMap(bean), bean);
        maps.findViewById(R.id.bt_save).performClick();
        LibTestSupport.idle();
        String frame = (String) LibTestSupport.dpsOf(bean.devId).get("15");
        // ab 00, length, 0x2a (save map), slot 1
        assertEquals("2a01", frame.substring(12, 16));

        // A dp 15 report from the robot answering the save; the test expects it to end in the
        // set_failed toast.
        LocalCloud.get().reportFromDevice(bean.devId, "{\"15\":\"ab00000000022b002b\"}");
        LibTestSupport.idle();
        assertEquals(maps.getString(R.string.set_failed), LibTestSupport.lastToast());
    }

    @Test
    public void savingWhileCleaningAsksToStopFirst() throws Exception {
        // Dp 2 true and dp 5 "smart" make the new robot a cleaning one, so saving first shows a
        // dialog asking to stop.
        Map<String, Object> cleaning = new HashMap<>();
        cleaning.put("2", true);
        cleaning.put("5", "smart");
        DeviceBean bean = LibTestSupport.newR5(cleaning);
        MyMapActivity maps = openMaps(LibTestSupport.openSettingsWithMap(bean), bean);
        maps.findViewById(R.id.bt_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        LibTestSupport.idle();
        assertEquals(false, LibTestSupport.dpsOf(bean.devId).get("2"));
        // After confirming, dp 2 is false and no ab frame is sent. String.valueOf turns an absent
        // dp 15 into "null", so the check also holds when nothing was sent at all.
        assertFalse(String.valueOf(LibTestSupport.dpsOf(bean.devId).get("15")).startsWith("ab"));
    }
}
