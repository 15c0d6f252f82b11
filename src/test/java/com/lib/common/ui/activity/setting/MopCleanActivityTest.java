/*
 * Opens the mop cleaning screen and checks the dp each control publishes. The third frequency
 * entry sets dp 52 to 15, the depth row sets dp 53 to "depth", and the self-clean button sets dp
 * 51 to true.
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
public class MopCleanActivityTest {

    @Test
    public void frequencyStrengthAndCleanNowAreSent() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        MopCleanActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_mop_clean, MopCleanActivity.class);
        LibTestSupport.clickItem(screen.findViewById(R.id.rv_frequency), 2, View.NO_ID);
        // This is checked before any idle, so the frequency value must already be in the dp map
        // when the click returns.
        assertEquals(15, LibTestSupport.dpsOf(bean.devId).get("52"));
        screen.findViewById(R.id.tv_clean_depth).performClick();
        screen.findViewById(R.id.btn_self_clean).performClick();
        LibTestSupport.idle();
        assertEquals("depth", LibTestSupport.dpsOf(bean.devId).get("53"));
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("51"));
    }
}
