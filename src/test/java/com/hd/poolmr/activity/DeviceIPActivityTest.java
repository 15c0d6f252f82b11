/*
 * Opens DeviceIPActivity with only the devId extra for a device created in a new account. It
 * checks that the IP, MAC and uuid rows show the device bean's values, that both version rows show
 * 1.0.0, and that the MAC row is visible while the Wi-Fi name row is hidden.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.hd.poolmr.SignedIn.idle;
import static org.junit.Assert.assertEquals;

/**
 * The device IP screen, opened with the extras the device settings screen sets.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIPActivityTest {

    private static String text(DeviceIPActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCloudsAddressesAndTheModuleVersions() throws Exception {
        SignedIn.newAccount("ip@mail.example");
        DeviceBean device = SignedIn.device("hhvlj8ad");
        DeviceIPActivity activity = Robolectric.buildActivity(DeviceIPActivity.class,
                new Intent().putExtra("devId", device.devId)).setup().get();
        // Runs what the screen posted while loading, before any text is read.
        idle();

        assertEquals(device.getIp(), text(activity, R.id.tv_ip));
        assertEquals(device.getMac(), text(activity, R.id.tv_mac));
        assertEquals(device.getUuid(), text(activity, R.id.tv_uuid));
        // The same 1.0.0 is expected for both the firmware and the MCU version rows.
        assertEquals("1.0.0", text(activity, R.id.tv_firmware_version));
        assertEquals("1.0.0", text(activity, R.id.tv_mcu_version));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_mac).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_wifi_name).getVisibility());
    }
}
