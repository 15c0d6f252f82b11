/*
 * Drives the schedule list and the add or edit screen, checking the dp 32 frame each change sends,
 * with the default zone pinned to UTC+8 so the zone byte is 8. Robots are seeded with ONE_TIMER or
 * TWO_TIMERS on dp 32, and expected frames stop before the checksum. Helpers build the next
 * activity from the started intent, return picker results with receiveResult, and tap entries in a
 * row's list dialog. The length byte counts from 0x30 to the last timer byte. For TWO_TIMERS that
 * is 3 plus 9 plus 10 bytes, 22 or 0x16.
 */
package com.lib.common.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Schedules: the list, adding and editing timers (rooms from the room picker), switching off and
 * deleting them, all as the dp 32 timer frame.
 */
@RunWith(RobolectricTestRunner.class)
public class TimersActivityTest {
    /** One timer, on, one-time, 07:30, whole house, mode 0, suction 1, water 1, one pass (UTC+8). */
    private static final String ONE_TIMER = "aa000c3008010100071e0000010101" + "95";
    /** Two timers: 07:30 whole house, and 09:00 on Sundays for room 2. */
    private static final String TWO_TIMERS = "aa0016300802" + "0100071e0000010101" + "01400900010200020101" + "00";
    /**
     * Holds the zone in force before each test so restore can put it back and the pinned UTC+8
     * does not reach other test classes.
     */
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
        TimersActivity timers = timers(bean);
        AddOrderActivity add = LibTestSupport.openNext(timers, R.id.iv_right_icon, AddOrderActivity.class);
        TimePicker picker = add.findViewById(R.id.timePicker);
        picker.setHour(7);
        picker.setMinute(30);
        // 07:30 is sent as 07 1e (0x1e is 30). The length 0x0c counts the 12 bytes from 0x30
        // through the last 01.
        add.findViewById(R.id.tv_right_title).performClick();
        LibTestSupport.idle();
        // aa 00, length 12, 0x30, zone 8, one timer: on, week 0, 07:30, 0 rooms, mode 0, 1, 1, 1
        assertEquals("aa000c3008010100071e0000010101", sentTimers(bean));
        assertTrue(add.isFinishing());
    }

    @Test
    public void switchingATimerOffResendsItDisabled() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(Collections.singletonMap("32", ONE_TIMER));
        TimersActivity timers = timers(bean);
        LibTestSupport.clickItem(timers.findViewById(R.id.recyclerView), 0, R.id.btn_switch);
        // Only the timer's first byte changes, from 01 to 00, and the list is resent with the same
        // length.
        assertEquals("aa000c3008010000071e0000010101", sentTimers(bean));
    }

    private static TimersActivity timers(DeviceBean bean) throws Exception {
        return LibTestSupport.openNext(LibTestSupport.openSettings(bean), R.id.r_order, TimersActivity.class);
    }

    /** The timer frame last sent on dp 32, without its checksum. */
    private static String sentTimers(DeviceBean bean) {
        String frame = (String) LibTestSupport.dpsOf(bean.devId).get("32");
        return frame.substring(0, frame.length() - 2);
    }

    /** Opens the edit screen of the second timer of the list. */
    private static AddOrderActivity editSecond(TimersActivity timers) {
        LibTestSupport.clickItem(timers.findViewById(R.id.recyclerView), 1, R.id.r_timer_item);
        // The edit screen is not started on its own, so it is built from the intent the row click
        // started.
        return Robolectric.buildActivity(AddOrderActivity.class, shadowOf(timers).getNextStartedActivity()).setup().get();
    }

    /** Opens the row's list dialog, taps the items at positions and closes it. */
    private static void pick(Activity screen, int row, int... positions) {
        screen.findViewById(row).performClick();
        LibTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // All positions are tapped in one opening of the dialog, so a multi-choice row like repeat
        // collects them together.
        for (int position : positions) {
            LibTestSupport.clickItem(dialog.findViewById(R.id.rv_item_list), position, R.id.r_level);
        }
        dialog.dismiss();
        LibTestSupport.idle();
    }

    /** Opens the room picker from the schedule, lets it draw the map and returns it. */
    private static CleanRangeActivity openRooms(AddOrderActivity add) {
        add.findViewById(R.id.r_cleaning_range).performClick();
        LibTestSupport.idle();
        Intent next = shadowOf(add).getNextStartedActivity();
        CleanRangeActivity rooms = Robolectric.buildActivity(CleanRangeActivity.class, next).setup().get();
        // idleFor moves the main looper's clock on by 100 ms and runs whatever falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rooms;
    }

    /** Saves the room picker and hands its answer to the schedule. */
    private static void saveRooms(AddOrderActivity add, CleanRangeActivity rooms) {
        rooms.findViewById(R.id.tv_right_title).performClick();
        LibTestSupport.idle();
        shadowOf(add).receiveResult(new Intent(add, CleanRangeActivity.class),
                shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
    }

    @Test
    public void newTimerCarriesItsDaysLevelsPassesAndRooms() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        TimersActivity timers = LibTestSupport.openNext(LibTestSupport.openSettingsWithMap(bean), R.id.r_order, TimersActivity.class);
        AddOrderActivity add = LibTestSupport.openNext(timers, R.id.iv_right_icon, AddOrderActivity.class);
        TimePicker picker = add.findViewById(R.id.timePicker);
        picker.setHour(21);
        picker.setMinute(5);
        pick(add, R.id.r_repeat, 1, 3);          // Monday, Wednesday
        pick(add, R.id.r_suction, 3);            // max
        pick(add, R.id.r_water_sweep, 2);        // level 3
        pick(add, R.id.r_sweeper_setting, 1);    // two passes
        CleanRangeActivity rooms = openRooms(add);
        // Room 2 is picked before room 1, and the frame keeps that order, 02 then 01.
        LibTestSupport.pickRoom(rooms.findViewById(R.id.mapview), 15, 5, 2);
        LibTestSupport.pickRoom(rooms.findViewById(R.id.mapview), 5, 5, 1);
        saveRooms(add, rooms);
        assertEquals(add.getString(R.string.room_clean), ((TextView) add.findViewById(R.id.tv_clean_range)).getText().toString());

        // Each level sent here is its list position plus one: suction position 3 goes as 04, water
        // 2 as 03, passes 1 as 02. The time 21:05 goes as 15 05 in hex.
        add.findViewById(R.id.tv_right_title).performClick();
        LibTestSupport.idle();
        // aa 00, length 14, 0x30, zone 8, one timer: on, week 0b0000101 (Mon bit 0, Wed bit 2), 21:05,
        // 2 rooms (2 then 1, in the order picked), mode 0, suction 4, water 3, 2 passes
        assertEquals("aa000e300801" + "0105150502020100040302", sentTimers(bean));
    }

    @Test
    public void editedTimerKeepsItsRoomsAndIsResentInPlace() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(Collections.singletonMap("32", TWO_TIMERS));
        TimersActivity timers = LibTestSupport.openNext(LibTestSupport.openSettingsWithMap(bean), R.id.r_order, TimersActivity.class);
        LibTestSupport.clickItem(timers.findViewById(R.id.recyclerView), 1, R.id.r_timer_item);
        Intent edit = shadowOf(timers).getNextStartedActivity();
        // The intent carries the row index 1. The later frame shows the second timer replaced
        // rather than a third appended.
        assertEquals(1, edit.getIntExtra("position", -1));
        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class, edit).setup().get();
        assertEquals(9, ((TimePicker) add.findViewById(R.id.timePicker)).getHour());

        CleanRangeActivity rooms = openRooms(add);
        // The picker opens with the timer's saved room 2 already checked, so picking room 1 gives
        // the order 2 then 1.
        assertEquals(Collections.singletonList(2), ((com.lib.common.map.view.MapView) rooms.findViewById(R.id.mapview)).getZoneCheckedList());
        LibTestSupport.pickRoom(rooms.findViewById(R.id.mapview), 5, 5, 1);
        saveRooms(add, rooms);
        ((TimePicker) add.findViewById(R.id.timePicker)).setMinute(45);
        // Minute 45 is 2d in hex. The second timer grows by one room byte to 11 bytes, so the
        // length goes from 22 (0x16) to 23 (0x17).
        add.findViewById(R.id.tv_right_title).performClick();
        LibTestSupport.idle();
        // still two timers; the second now 09:45 on rooms 2 and 1
        assertEquals("aa0017300802" + "0100071e0000010101" + "0140092d02020100020101", sentTimers(bean));
    }

    @Test
    public void deletingATimerFromItsSwipeMenuResendsTheOthers() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(Collections.singletonMap("32", TWO_TIMERS));
        TimersActivity timers = timers(bean);
        androidx.recyclerview.widget.RecyclerView list = timers.findViewById(R.id.recyclerView);
        // Measured and laid out so the first row's view holder, and with it the swipe menu, exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        android.view.ViewGroup menu = list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.swipe_right);
        // The first child of swipe_right is pressed as the delete action. It drops the 07:30 timer
        // and leaves 3 plus 10 bytes, length 13 (0x0d).
        menu.getChildAt(0).performClick();
        LibTestSupport.idle();
        // one timer left: 09:00 on Sundays for room 2
        assertEquals("aa000d300801" + "01400900010200020101", sentTimers(bean));
    }

    @Test
    public void repeatDaysOfAnEditedTimerAreKeptWhenADayIsAdded() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(Collections.singletonMap("32", TWO_TIMERS));
        TimersActivity timers = timers(bean);
        AddOrderActivity add = editSecond(timers);
        // 0x40 | 0x20 gives 0x60. The length stays 0x16 because the timer's size does not change.
        pick(add, R.id.r_repeat, 6);             // Sunday already; add Saturday
        add.findViewById(R.id.tv_right_title).performClick();
        LibTestSupport.idle();
        // week 0b1100000: Sunday (bit 6) and Saturday (bit 5)
        assertEquals("aa0016300802" + "0100071e0000010101" + "01600900010200020101", sentTimers(bean));
    }

    @Test
    public void robotThatNeverReportedTimersGetsNoneOfAnotherRobots() throws Exception {
        // The first robot has one timer and its settings are opened. Any state carried over from
        // it would show up in the second robot's list or frame.
        DeviceBean first = LibTestSupport.newR5(Collections.singletonMap("32", ONE_TIMER));
        LibTestSupport.openSettings(first);
        DeviceBean second = com.calverex.smart.home.sdk.local.LocalCloud.get().createDevice(LibTestSupport.R5, -1, null, null, false);
        java.util.Map<String, Object> state = LibTestSupport.r5State();
        // The second robot's report lacks dp 32 entirely, so its list must start empty.
        state.remove("32");
        com.calverex.smart.home.sdk.local.LocalCloud.get().reportFromDevice(second.devId, com.alibaba.fastjson.JSON.toJSONString(state));
        LibTestSupport.idle();

        TimersActivity timers = timers(second);
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) timers.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        AddOrderActivity add = LibTestSupport.openNext(timers, R.id.iv_right_icon, AddOrderActivity.class);
        TimePicker picker = add.findViewById(R.id.timePicker);
        picker.setHour(7);
        picker.setMinute(30);
        add.findViewById(R.id.tv_right_title).performClick();
        // The count byte 01 and length 0x0c show the frame holds only the new timer, not the first
        // robot's one as well.
        LibTestSupport.idle();
        // only the new timer, in the phone's zone (UTC+8)
        assertEquals("aa000c3008010100071e0000010101", sentTimers(second));
    }

    @Test
    public void leavingAnEditUnsavedChangesNothingTheListSendsLater() throws Exception {
        // two timers: 07:30 on, and 09:00 on Sundays for room 2, off
        String two = "aa0016300802" + "0100071e0000010101" + "00400900010200020101" + "00";
        DeviceBean bean = LibTestSupport.newR5(Collections.singletonMap("32", two));
        TimersActivity timers = timers(bean);
        AddOrderActivity add = editSecond(timers);
        ((TimePicker) add.findViewById(R.id.timePicker)).setHour(11);
        // Back leaves without saving, so the hour 11 set in the picker must not reach the list.
        add.onBackPressed();
        LibTestSupport.idle();

        // Switching the first timer off resends the whole list. The second timer's hour byte,
        // still 09, shows the unsaved edit did not change the list's copy.
        LibTestSupport.clickItem(timers.findViewById(R.id.recyclerView), 0, R.id.btn_switch);
        // the first timer off; the second as the robot has it
        assertEquals("aa0016300802" + "0000071e0000010101" + "00400900010200020101", sentTimers(bean));
    }
}
