/*
 * Checks settings rows of a robot that act directly or after a confirm dialog: find device, reset
 * map, work mode, removing or resetting the device, and what a share recipient sees. Tests make a
 * robot with newR5, open its settings and click a row, and confirm taps OK on the latest dialog.
 * Removal tests register HomeActivity as the offline activity first, so the next started intent
 * can be compared with it. Results come from the robot's dp map, the data instance's device lookup
 * and the shadow's started intents.
 */
package com.lib.common.ui.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.hd.poolmr.activity.HomeActivity;
import com.lib.common.LibTestSupport;
import com.lib.common.R;
import com.lib.common.sdk.HiRobotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rows of the library's settings screen that act at once or through a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Works on whichever dialog opened last, so it must follow the click that opens the dialog.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        LibTestSupport.idle();
    }

    @Test
    public void findDeviceAsksTheRobotToSpeak() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        SettingActivity settings = LibTestSupport.openSettings(bean);
        settings.findViewById(R.id.r_device_find).performClick();
        LibTestSupport.idle();
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("11"));
    }

    @Test
    public void resetMapAfterConfirmingEvenWithoutAMap() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        SettingActivity settings = LibTestSupport.openSettings(bean);
        settings.findViewById(R.id.r_reset_map).performClick();
        // Dp 13 is still false after the click alone, which shows the reset waits for the confirm
        // and is sent even with no map.
        assertEquals(false, LibTestSupport.dpsOf(bean.devId).get("13"));
        confirm();
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("13"));
    }

    @Test
    public void workModeChosenInTheListIsPublished() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        SettingActivity settings = LibTestSupport.openSettings(bean);
        settings.findViewById(R.id.r_work_mode).performClick();
        LibTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Position 2 of the list is expected to publish "only_mop" on dp 49; the dialog is
        // dismissed and idle run before the dp is read.
        LibTestSupport.clickItem(dialog.findViewById(R.id.rv_item_list), 2, R.id.r_level);
        dialog.dismiss();
        LibTestSupport.idle();
        assertEquals("only_mop", LibTestSupport.dpsOf(bean.devId).get("49"));
    }

    @Test
    public void removedDeviceLeavesForTheHostScreen() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        HiRobotActivity.setOffLineActivity(HomeActivity.class);
        SettingActivity settings = LibTestSupport.openSettings(bean);
        settings.findViewById(R.id.btn_del_dev).performClick();
        confirm();
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean(bean.devId));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resetDeviceClearsItAndLeavesForTheHostScreen() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        HiRobotActivity.setOffLineActivity(HomeActivity.class);
        SettingActivity settings = LibTestSupport.openSettings(bean);
        settings.findViewById(R.id.tv_reset).performClick();
        confirm();
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean(bean.devId));
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedRobotHidesOwnerRowsAndRemovingDropsOnlyTheShare() throws Exception {
        // Signing in and out leaves a guest account to share with. The robot is then shared with
        // it and the session switched to the guest, so settings open as a share recipient.
        LibTestSupport.signIn("guest@mail.example");
        ThingHomeSdk.getUserInstance().logout(null);
        DeviceBean bean = LibTestSupport.newR5(null);
        LocalCloud.get().addShare("86", "guest@mail.example", Collections.singletonList(bean.devId));
        LocalCloud.get().logout();
        LocalCloud.get().login("86", "guest@mail.example", "robot2024");
        HiRobotActivity.setOffLineActivity(HomeActivity.class);

        SettingActivity settings = LibTestSupport.openSettings(bean);
        assertEquals(View.GONE, settings.findViewById(R.id.r_check_firmware_upgrades).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.r_share).getVisibility());
        settings.findViewById(R.id.btn_del_dev).performClick();
        assertEquals(settings.getString(R.string.del_share),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_name)).getText().toString());
        confirm();
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean(bean.devId));
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logging back in as the owning account finds the robot still there, so deleting as a
        // recipient removed only the share.
        LocalCloud.get().logout();
        LocalCloud.get().login("86", "host@mail.example", "robot2024");
        assertNotNull(ThingHomeSdk.getDataInstance().getDeviceBean(bean.devId));
    }

    @Test
    public void robotThatNeverReportedAutoBoostOpensWithTheSwitchOff() throws Exception {
        // The robot newR5 makes is not used. bean is a second device whose only report is the full
        // R5 state minus dp 45, so the switch has no reported value to start from.
        LibTestSupport.newR5(null);
        DeviceBean bean = LocalCloud.get().createDevice(LibTestSupport.R5, -1, null, null, false);
        java.util.Map<String, Object> state = LibTestSupport.r5State();
        state.remove("45");
        LocalCloud.get().reportFromDevice(bean.devId, com.alibaba.fastjson.JSON.toJSONString(state));
        LibTestSupport.idle();
        SettingActivity settings = LibTestSupport.openSettings(bean);
        assertEquals(false, ((com.suke.widget.SwitchButton) settings.findViewById(R.id.switch_auto_enhance)).isChecked());
    }
}
