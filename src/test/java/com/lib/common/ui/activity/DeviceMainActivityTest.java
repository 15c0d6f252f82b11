/*
 * Exercises the main screen as a host would open it. LibTestSupport starts the library for a
 * registered device and returns an intent, which Robolectric builds into DeviceMainActivity.
 * Commands are checked through the dps the screen wrote for the device: booleans and strings on
 * numbered dps, binary frames as hex on dp 15. Robot state changes come back through
 * LocalCloud.reportFromDevice via report(). openMain holds the shared start sequence, and
 * openOnTwoRooms adds the two-room map that room and spot modes need; tests idle the looper after
 * each action before asserting.
 */
package com.lib.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.home.sdk.local.LocalSweeperP2P;
import com.lib.common.R;
import com.lib.common.map.view.MapView;
import com.lib.common.ui.activity.setting.SettingActivity;
import com.lib.common.sdk.HiRobotSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's entry and main screen, begun as a host begins it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMainActivityTest {

    /**
     * init must throw a NullPointerException whose message contains "Illegal application" for the
     * test application; fail runs only if init returns.
     */
    @Test
    public void sdkInitRefusesThisApp() {
        try {
            HiRobotSdk.init(LibTestSupport.app());
            fail("HiRobotSdk.init accepted com.hd.poolmr");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("Illegal application"));
        }
    }

    @Test
    public void startOpensMainScreenForR5() throws Exception {
        // Dp 8 holds 76 and is expected on screen as the battery text "76".
        Map<String, Object> dps = new HashMap<>();
        dps.put("5", "standby");
        dps.put("8", 76);
        DeviceBean bean = LibTestSupport.newR5(dps);
        Intent next = LibTestSupport.startLibrary(bean.devId);
        assertNotNull(next);
        assertEquals(DeviceMainActivity.class.getName(), next.getComponent().getClassName());

        DeviceMainActivity main = Robolectric.buildActivity(DeviceMainActivity.class, next).setup().get();
        LibTestSupport.idle();
        assertEquals("76", ((TextView) main.findViewById(R.id.tv_battery)).getText().toString());
        assertEquals(bean.name, ((TextView) main.findViewById(R.id.tv_base_title)).getText().toString());
    }

    @Test
    public void roomCleanSendsTheRoomFrame() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceMainActivity main = openOnTwoRooms(bean);
        MapView mapView = main.findViewById(R.id.mapview);
        assertEquals(View.VISIBLE, mapView.getVisibility());

        main.findViewById(R.id.r_area_clean).performClick();
        // Picking a cell in room 2 leaves exactly that room checked before cleaning starts.
        LibTestSupport.pickRoom(mapView, 15, 5, 2);
        assertEquals(Collections.singletonList(2), mapView.getZoneCheckedList());
        main.findViewById(R.id.r_clean).performClick();
        LibTestSupport.idle();

        // aa 00, length 4, command 0x14, count 1, one room, room 2, checksum 0x14+1+1+2
        assertEquals("aa00041401010218", LibTestSupport.dpsOf(bean.devId).get("15"));
    }

    @Test
    public void statusReportWhilePickingRoomsKeepsThePickedRooms() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceMainActivity main = openOnTwoRooms(bean);
        MapView mapView = main.findViewById(R.id.mapview);
        main.findViewById(R.id.r_area_clean).performClick();
        LibTestSupport.pickRoom(mapView, 15, 5, 2);
        // A status report arrives between picking and cleaning; the expected frame matches the one
        // in roomCleanSendsTheRoomFrame, so the pick must survive the report.
        report(bean, "{\"5\":\"charging\"}");
        main.findViewById(R.id.r_clean).performClick();
        LibTestSupport.idle();
        assertEquals("aa00041401010218", LibTestSupport.dpsOf(bean.devId).get("15"));
    }

    /**
     * Opens the main screen without a map and idles until its start-up work has run.
     */
    private static DeviceMainActivity openMain(DeviceBean bean) {
        DeviceMainActivity main = Robolectric.buildActivity(DeviceMainActivity.class,
                LibTestSupport.startLibrary(bean.devId)).setup().get();
        LibTestSupport.idle();
        return main;
    }

    /** The main screen, with the robot's live map of two rooms drawn. */
    private static DeviceMainActivity openOnTwoRooms(DeviceBean bean) {
        DeviceMainActivity main = openMain(bean);
        LocalSweeperP2P.push(bean.devId, 0, LibTestSupport.hex(LibTestSupport.twoRoomMap()));
        LibTestSupport.idle();
        return main;
    }

    /**
     * Idles after the report so listeners have updated the screen before the caller asserts.
     */
    private static void report(DeviceBean bean, String dps) {
        LocalCloud.get().reportFromDevice(bean.devId, dps);
        LibTestSupport.idle();
    }

    @Test
    public void spotCleanSendsThePointTapped() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceMainActivity main = openOnTwoRooms(bean);
        main.findViewById(R.id.r_appoint_clean).performClick();
        LibTestSupport.tapCell(main.findViewById(R.id.mapview), 4, 3);
        // The checksum 0x84 is 0x16 + 0x28 + 0x46, that is 22 + 40 + 70 = 132.
        main.findViewById(R.id.r_clean).performClick();
        LibTestSupport.idle();
        // aa 00, length 5, 0x16, x 40 and y 70 (cell 4, 3 of a map whose origin row is 10), checksum
        assertEquals("aa00051600280046" + "84", LibTestSupport.dpsOf(bean.devId).get("15"));
    }

    @Test
    public void wholeHouseCleanStartsAndThenPauses() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceMainActivity main = openMain(bean);
        // With no status reported, the clean button writes dp 2 true.
        main.findViewById(R.id.r_clean).performClick();
        LibTestSupport.idle();
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("2"));

        // After dp 5 reports "smart", the same button writes dp 38 true instead.
        report(bean, "{\"5\":\"smart\"}");
        main.findViewById(R.id.r_clean).performClick();
        LibTestSupport.idle();
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("38"));
    }

    @Test
    public void chargeWhileCleaningAsksFirst() throws Exception {
        Map<String, Object> cleaning = new HashMap<>();
        cleaning.put("5", "smart");
        cleaning.put("2", true);
        DeviceBean bean = LibTestSupport.newR5(cleaning);
        DeviceMainActivity main = openMain(bean);
        main.findViewById(R.id.r_charge).performClick();
        LibTestSupport.idle();
        // Dp 3 still reads false after the first click, so no charge command goes out before
        // confirmation.
        assertEquals(false, LibTestSupport.dpsOf(bean.devId).get("3"));

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.start_charge_tip),
                ((TextView) confirm.findViewById(R.id.title_name)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        LibTestSupport.idle();
        // Confirming writes dp 2 false and dp 3 true.
        assertEquals(false, LibTestSupport.dpsOf(bean.devId).get("2"));
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("3"));
    }

    @Test
    public void suctionLevelFromTheDialogIsPublished() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceMainActivity main = openMain(bean);
        main.findViewById(R.id.iv_suck_water).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The third fan level is published on dp 9 as "strong".
        dialog.findViewById(R.id.iv_fan_level3).performClick();
        LibTestSupport.idle();
        assertEquals("strong", LibTestSupport.dpsOf(bean.devId).get("9"));
    }

    @Test
    public void faultReportShowsTheWarningBar() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceMainActivity main = openMain(bean);
        assertEquals(View.GONE, main.findViewById(R.id.r_warning).getVisibility());

        // Dp 28 reported as 4 must turn the warning bar from gone to visible with a non-empty
        // title.
        report(bean, "{\"28\":4}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.r_warning).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.tv_warning_title)).getText().length() > 0);
    }

    @Test
    public void offeredFirmwareIsUpgradedFromThePrompt() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceMainActivity main = openMain(bean);
        // The upgrade prompt is already showing after opening, with no user action, and offers
        // version 1.1.0.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(((TextView) prompt.findViewById(R.id.tv_new_ver)).getText().toString().contains("1.1.0"));

        prompt.findViewById(R.id.r_upgrad).performClick();
        // Advances the main looper clock by ten seconds so work posted with delays up to that long
        // has run before the result dialog is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.firmware_upgrade_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void topRightMenuOpensSettings() throws Exception {
        DeviceMainActivity main = openMain(LibTestSupport.newR5(null));
        main.findViewById(R.id.iv_right_icon).performClick();
        // The settings start is read from the application's shadow.
        Intent next = shadowOf(LibTestSupport.app()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
