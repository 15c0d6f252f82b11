/*
 * Renames the device through DeviceNameActivity and reads the name back from the SDK's data
 * instance, checking that spaces are trimmed and the screen finishes.
 */
package com.lib.common.ui.activity.setting;

import android.widget.EditText;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceNameActivityTest {

    @Test
    public void renameSavesTheTrimmedNameAndCloses() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceNameActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_device_name, DeviceNameActivity.class);
        ((EditText) screen.findViewById(R.id.et_dev_name)).setText("  Kitchen robot ");
        screen.findViewById(R.id.btn_rename).performClick();
        LibTestSupport.idle();
        // The saved name is read back from the SDK's data instance, not from the screen.
        assertEquals("Kitchen robot", ThingHomeSdk.getDataInstance().getDeviceBean(bean.devId).getName());
        assertTrue(screen.isFinishing());
    }
}
