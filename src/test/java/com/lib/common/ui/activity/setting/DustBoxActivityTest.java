/*
 * Checks that choosing a level in DustBoxActivity publishes it on dp 48 and moves the tick to that
 * row.
 */
package com.lib.common.ui.activity.setting;

import android.view.View;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DustBoxActivityTest {

    @Test
    public void levelIsSentAndTheTickFollowsTheReport() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DustBoxActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_dust_collector, DustBoxActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv3).getVisibility());
        screen.findViewById(R.id.r_4).performClick();
        LibTestSupport.idle();
        // Row r_4 publishes the value 3 on dp 48.
        assertEquals(3, LibTestSupport.dpsOf(bean.devId).get("48"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv4).getVisibility());
        // The tick moves from iv3 to iv4 and only one tick is visible.
        assertEquals(View.GONE, screen.findViewById(R.id.iv3).getVisibility());
    }
}
