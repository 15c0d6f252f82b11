/*
 * Covers the consumable screens. ConsumableActivity turns each unit's dp into a whole or
 * one-decimal percentage and hours-left text, and hides a row whose dp the device lacks.
 * ConsumableResetActivity resets a unit after a confirm dialog by writing a boolean dp, and shows
 * a shop button only when the host has enabled it. Its used/left figures also update when the
 * robot reports a new value. Screens are reached by clicking rows through LibTestSupport.openNext,
 * starting from the settings screen.
 */
package com.lib.common.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;
import com.lib.common.sdk.HiRobotActivity;
import com.lib.common.ui.activity.web.WebsiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consumables: remaining life per unit of the product schema, reset, and the optional shop link.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumableActivityTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void remainingLifeFollowsEachUnit() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        ConsumableActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_consumables_detail, ConsumableActivity.class);
        // filter: 3000 of 9000 minutes left = 50 of 150 hours
        assertEquals("33%", text(screen, R.id.tv_filter));
        assertEquals(String.format(screen.getString(R.string.replace_tip), "50"), text(screen, R.id.tv_filter_left));
        // side brush: 425 per mille left of a 150-hour life = 63.7 hours
        assertEquals("42.5%", text(screen, R.id.tv_edge_brush));
        assertEquals(String.format(screen.getString(R.string.replace_tip), "63.7"), text(screen, R.id.tv_edge_brush_left));
        // roll brush: 1200 of 18000 minutes left = 20 of 300 hours
        assertEquals("6%", text(screen, R.id.tv_roll_brush));
        // no sensor dp: its row is hidden
        assertEquals(View.GONE, screen.findViewById(R.id.r_sensor).getVisibility());
    }

    @Test
    public void resetAfterConfirmingSendsTheResetDp() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        ConsumableActivity list = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_consumables_detail, ConsumableActivity.class);
        ConsumableResetActivity reset = LibTestSupport.openNext(list, R.id.r_filter, ConsumableResetActivity.class);
        // Without setToShopping the shop button is gone.
        assertEquals(View.GONE, reset.findViewById(R.id.btn_to_shopping).getVisibility());
        reset.findViewById(R.id.btn_reSet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        LibTestSupport.idle();
        // Resetting the filter writes dp 22 true.
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("22"));
    }

    @Test
    public void shopButtonOpensTheAccessoryShopWhenTheHostAllowsIt() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        LibTestSupport.startLibrary(bean.devId);
        // The host flag is set before the consumable screens are opened.
        HiRobotActivity.setToShopping(true);
        ConsumableActivity list = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_consumables_detail, ConsumableActivity.class);
        ConsumableResetActivity reset = LibTestSupport.openNext(list, R.id.r_roll_brush, ConsumableResetActivity.class);
        WebsiteActivity shop = LibTestSupport.openNext(reset, R.id.btn_to_shopping, WebsiteActivity.class);
        assertEquals("http://shop.example/collections/robot-vacuum-accessories", shadowOf(
                (android.webkit.WebView) shop.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(shop.getString(R.string.official_accessories), text(shop, R.id.tv_base_title));
    }

    @Test
    public void resetScreenShowsHoursUsedAndLeftAndFollowsTheRobotAfterAReset() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        ConsumableActivity list = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_consumables_detail, ConsumableActivity.class);
        ConsumableResetActivity reset = LibTestSupport.openNext(list, R.id.r_edge_brush, ConsumableResetActivity.class);
        // side brush: 425 per mille of a 150-hour life left = 63.7 hours, 86.3 used
        assertEquals(" 42.5%", text(reset, R.id.tv_left));
        // 86.3 hours used is 150 minus the 63.7 hours shown as left; both texts carry surrounding
        // spaces.
        assertEquals(" 86.3h ", text(reset, R.id.tv_worked));
        assertEquals(String.format(reset.getString(R.string.side_brush_tip), 150), text(reset, R.id.tv_reset_tip));

        reset.findViewById(R.id.btn_reSet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        LibTestSupport.idle();
        // Resetting the side brush writes dp 18 true and shows the success toast.
        assertEquals(true, LibTestSupport.dpsOf(bean.devId).get("18"));
        assertEquals(reset.getString(R.string.set_success), LibTestSupport.lastToast());

        // the robot reports the new brush's full life
        LocalCloud.get().reportFromDevice(bean.devId, "{\"17\":1000}");
        LibTestSupport.idle();
        // Dp 17 reported as 1000 per mille gives 100% left and 0 hours used.
        assertEquals(" 100%", text(reset, R.id.tv_left));
        assertEquals(" 0h ", text(reset, R.id.tv_worked));
    }
}
