/*
 * Opens FirmwareActivity from settings, checks the offered version text, starts the upgrade and
 * waits on the looper clock for the success dialog.
 */
package com.lib.common.ui.activity.setting;

import android.widget.TextView;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirmwareActivityTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void offeredVersionIsInstalled() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        FirmwareActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_check_firmware_upgrades, FirmwareActivity.class);
        LibTestSupport.idle();
        // The version line is asserted as literal English text, not built from a string resource.
        assertEquals("New version: 1.1.0", text(screen, R.id.tv_new_ver));

        screen.findViewById(R.id.tv_upgrad).performClick();
        // Advances the main looper clock by ten seconds so posted upgrade steps up to that delay
        // have run before the latest dialog is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.firmware_upgrade_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info)).getText().toString());
    }
}
