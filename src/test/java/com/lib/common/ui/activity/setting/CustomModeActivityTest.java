/*
 * Opens CustomModeActivity on a settings screen that has the two-room map. It picks room 2, sets
 * its suction to the third level in the dialog that opens, and saves through the title-bar action.
 * It then checks that the dp 15 frame holds a five-byte record for every room, and that the
 * robot's confirmation closes the screen.
 */
package com.lib.common.ui.activity.setting;

import android.app.Dialog;

import com.calverex.smart.home.sdk.local.LocalCloud;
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
 * Per-room suction, water and passes.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomModeActivityTest {

    @Test
    public void roomSettingsAreSentForEveryRoom() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        CustomModeActivity screen = LibTestSupport.openNext(LibTestSupport.openSettingsWithMap(bean),
                R.id.r_customize_mode, CustomModeActivity.class);
        LibTestSupport.pickRoom(screen.findViewById(R.id.mapview), 15, 5, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_fan_level3).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        screen.findViewById(R.id.tv_right_title).performClick();
        LibTestSupport.idle();

        // aa 00, length 12, 0x22, two rooms: room 1 (suction 2, water 1, no Y mop, 1 pass), room 2 (suction 3)
        String frame = (String) LibTestSupport.dpsOf(bean.devId).get("15");
        // Length 0x0c is command, room count and two five-byte records, 1 + 1 + 10 = 12. Room 1
        // keeps suction 2, room 2 carries the 3 chosen in the dialog; the checksum byte is cut
        // off.
        assertEquals("aa000c2202" + "0102010001" + "0203010001", frame.substring(0, frame.length() - 2));

        // The robot confirms (0x23): the screen closes.
        LocalCloud.get().reportFromDevice(bean.devId, "{\"15\":\"aa0001232323\"}");
        LibTestSupport.idle();
        assertTrue(screen.isFinishing());
    }
}
