package com.lib.common.ui.activity.setting;

import android.widget.TimePicker;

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
import static org.junit.Assert.assertTrue;

/**
 * Schedules: the list, a new timer and switching one off, all as the dp 32 timer frame.
 */
@RunWith(RobolectricTestRunner.class)
public class TimersActivityTest {
    /** One timer, on, one-time, 07:30, whole house, mode 0, suction 1, water 1, one pass (UTC+8). */
    private static final String ONE_TIMER = "aa000c3008010100071e0000010101" + "95";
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
    public void newTimerIsSentAsTheTimerFrame() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        TimersActivity timers = LibTestSupport.openNext(LibTestSupport.openSettings(bean), R.id.r_order, TimersActivity.class);
        AddOrderActivity add = LibTestSupport.openNext(timers, R.id.iv_right_icon, AddOrderActivity.class);
        TimePicker picker = add.findViewById(R.id.timePicker);
        picker.setHour(7);
        picker.setMinute(30);
        add.findViewById(R.id.tv_right_title).performClick();
        LibTestSupport.idle();
        // aa 00, length 12, 0x30, zone 8, one timer: on, week 0, 07:30, 0 rooms, mode 0, 1, 1, 1
        String frame = (String) LibTestSupport.dpsOf(bean.devId).get("32");
        assertEquals("aa000c3008010100071e0000010101", frame.substring(0, frame.length() - 2));
        assertTrue(add.isFinishing());
    }

    @Test
    public void switchingATimerOffResendsItDisabled() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(Collections.singletonMap("32", ONE_TIMER));
        TimersActivity timers = LibTestSupport.openNext(LibTestSupport.openSettings(bean), R.id.r_order, TimersActivity.class);
        LibTestSupport.clickItem(timers.findViewById(R.id.recyclerView), 0, R.id.btn_switch);
        String frame = (String) LibTestSupport.dpsOf(bean.devId).get("32");
        assertEquals("aa000c3008010000071e0000010101", frame.substring(0, frame.length() - 2));
    }
}
