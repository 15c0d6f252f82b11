package com.lib.common.ui.activity.setting;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalSweeper;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Saved maps: the robot's saved map is listed, used and renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {

    private static MyMapActivity openMaps(DeviceBean bean) throws Exception {
        LocalSweeper robot = (LocalSweeper) ThingHomeSdk.getSweeperInstance();
        robot.uploadFile(bean.devId, "maps/3.bin", LibTestSupport.twoRoomMap());
        robot.addHistory(bean.devId, LocalSweeper.KIND_MAP, "maps/3.bin,maps/3.bin", "Ground floor", "R5_1700000000_12");
        MyMapActivity maps = LibTestSupport.openNext(LibTestSupport.openSettings(bean), R.id.r_my_map, MyMapActivity.class);
        LibTestSupport.idle();
        return maps;
    }

    private static String firstName(MyMapActivity maps) {
        RecyclerView list = maps.findViewById(R.id.recyclerView);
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
        assertEquals("2e0000000c", frame.substring(12, 22));
        assertTrue(new String(com.lib.common.util.DataConvertor.hexStrToByteArray(frame)).contains("maps/3.bin"));
    }

    @Test
    public void renamedMapIsListedUnderItsNewName() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        MyMapActivity maps = openMaps(bean);
        LibTestSupport.clickItem(maps.findViewById(R.id.recyclerView), 0, R.id.iv_name_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Upstairs");
        dialog.findViewById(R.id.btn_ok).performClick();
        LibTestSupport.idle();
        assertEquals("Upstairs", firstName(maps));
    }
}
