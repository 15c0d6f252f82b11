/*
 * Opens CarpetCleanActivity from the settings screen, taps the r_2 option and checks that dp 46 is
 * written as "evade".
 */
package com.lib.common.ui.activity.setting;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CarpetCleanActivityTest {

    @Test
    public void carpetPreferenceIsSent() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        CarpetCleanActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_carpet_clean, CarpetCleanActivity.class);
        // The second option is the one expected to publish "evade" on dp 46.
        screen.findViewById(R.id.r_2).performClick();
        LibTestSupport.idle();
        assertEquals("evade", LibTestSupport.dpsOf(bean.devId).get("46"));
    }
}
