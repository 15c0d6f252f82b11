/*
 * Opens the do-not-disturb screen of a robot whose dp 33 holds a 22:00 to 07:00 window and checks
 * the times shown. It then checks that switching on publishes dp 25 true and sends the same window
 * on dp 33. A second test checks that a dp 25 report from the robot turns the toggle on. The
 * default zone is pinned to UTC+8 around each test so the phone matches the zone byte 8 in WINDOW,
 * and it is restored afterwards.
 */
package com.lib.common.ui.activity.setting;

import android.widget.TextView;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotDisturbModeActivityTest {
    /** The robot's window 22:00-07:00 in UTC+8: aa 00, length 8, 0x32, zone 8, 22:00:00, 07:00:00, checksum. */
    private static final String WINDOW = "aa0008320816000007000057";
    private TimeZone saved;

    @Before
    public void zone() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void switchingOnSendsTheWindowAsARawCommand() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(Collections.singletonMap("33", WINDOW));
        NotDisturbModeActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_not_disturb_mode, NotDisturbModeActivity.class);
        assertEquals("22:00", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("07:00", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());

        // Removing dp 33 first means the later equality can pass only if the switch sent the
        // window again, not because the seeded value stayed in the map.
        LibTestSupport.dpsOf(bean.devId).remove("33");
        screen.findViewById(R.id.btn_not_disturb_mode_switch).performClick();
        LibTestSupport.idle();
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("25"));
        assertEquals(WINDOW, LibTestSupport.dpsOf(bean.devId).get("33"));
    }

    @Test
    public void robotSwitchingTheModeOnIsShown() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(Collections.singletonMap("33", WINDOW));
        NotDisturbModeActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_not_disturb_mode, NotDisturbModeActivity.class);
        com.calverex.smart.home.sdk.local.LocalCloud.get().reportFromDevice(bean.devId, "{\"25\":true}");
        LibTestSupport.idle();
        assertEquals(true, screen.getToggle());
    }
}
