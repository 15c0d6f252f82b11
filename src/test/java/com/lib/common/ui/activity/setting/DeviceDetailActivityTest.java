/*
 * Opens DeviceDetailActivity from settings and checks that it shows the DeviceBean's id and uuid,
 * plus the IP and MAC address the device was set up with.
 */
package com.lib.common.ui.activity.setting;

import android.widget.TextView;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

    private static String text(DeviceDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsComeFromTheDeviceAndItsInfoDp() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceDetailActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_device_details, DeviceDetailActivity.class);
        assertEquals(bean.devId, text(screen, R.id.tv_id));
        assertEquals(bean.getUuid(), text(screen, R.id.tv_uuid));
        assertEquals("192.168.1.23", text(screen, R.id.tv_ip));
        // The MAC is upper-cased before comparing, so the screen's letter case does not matter.
        assertEquals("A0:B1:C2:D3:E4:F5", text(screen, R.id.tv_mac).toUpperCase());
    }
}
