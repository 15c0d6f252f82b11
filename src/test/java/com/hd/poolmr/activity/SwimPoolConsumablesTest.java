/*
 * Opens the consumables screens of two robot products and of the consumable screen, each with
 * starting dps given through PoolRobot. The tests read the life percentages and reset items
 * through the tap, sheet and confirm sequence. After each reset the test reads the last value the
 * robot received on the reset dp. One test checks that the S3 screen opens when only one life has
 * been reported.
 */
package com.hd.poolmr.activity;

import android.app.Dialog;
import android.app.Activity;
import android.widget.TextView;

import com.hd.poolmr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Consumables of the pool robots: the remaining life from the device's dps, and each reset sent
 * after the confirmation sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class SwimPoolConsumablesTest {

    /** Taps the row, confirms the sheet and returns the toast. */
    private static String reset(Activity screen, int row) {
        // Idles after the tap so that the sheet shows, and again after the confirm so that the
        // command is sent and the toast is up.
        screen.findViewById(row).performClick();
        PoolRobot.idle();
        // The latest dialog is taken as the sheet the tap opened; if the row opened none, an
        // earlier dialog or null would be found.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_confirm).performClick();
        PoolRobot.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void poolRobotShowsLivesAndResetsEach() throws Exception {
        // Dps 112 to 115 hold the four lives, 90 to 60, each shown with "%".
        PoolRobot robot = PoolRobot.add("9yskgtudpvgshjzs", "{\"112\":90,\"113\":80,\"114\":70,\"115\":60}");
        SwimComActivity screen = Robolectric.buildActivity(SwimComActivity.class, robot.intent(SwimComActivity.class)).setup().get();
        assertEquals("90%", text(screen, R.id.tv_electrode_life));
        assertEquals("80%", text(screen, R.id.tv_brush_life));
        assertEquals("70%", text(screen, R.id.tv_main_brush_life));
        assertEquals("60%", text(screen, R.id.tv_roll_brush_life));

        // Only the first reset checks the toast. After that, each check reads dp 116, which holds
        // only the newest reset value.
        assertEquals(screen.getString(R.string.reset_success), reset(screen, R.id.layout_reset_electrode_sheet));
        assertEquals("shrapnel_reset", robot.dps().get("116"));
        reset(screen, R.id.layout_reset_track);
        // Each row's value on dp 116 is pinned exactly as these assertions pair them.
        assertEquals("tarck_reset", robot.dps().get("116"));
        reset(screen, R.id.layout_reset_main_brush);
        assertEquals("roll_brush_reset", robot.dps().get("116"));
        reset(screen, R.id.layout_reset_roll_brush);
        assertEquals("main_brush_reset", robot.dps().get("116"));
    }

    @Test
    public void s3ShowsLivesAndResetsBoth() throws Exception {
        // On the S3, dp 7 is shown as the roll brush life and dp 114 as the strip life; the resets
        // send true on dp 8 and dp 115.
        PoolRobot robot = PoolRobot.add("hhvlj8ad", "{\"7\":55,\"114\":35}");
        SwimComS3Activity screen = Robolectric.buildActivity(SwimComS3Activity.class, robot.intent(SwimComS3Activity.class)).setup().get();
        assertEquals("55%", text(screen, R.id.tv_roll_brush_life));
        assertEquals("35%", text(screen, R.id.tv_strip_life));

        assertEquals(screen.getString(R.string.reset_success), reset(screen, R.id.layout_reset_roll_brush));
        assertEquals(true, robot.dps().get("8"));
        reset(screen, R.id.layout_reset_strip);
        assertEquals(true, robot.dps().get("115"));
    }

    @Test
    public void s3OpensBeforeEveryLifeIsReported() throws Exception {
        // Dp 7 is left out, so the screen must open and show the strip life without it.
        PoolRobot robot = PoolRobot.add("hhvlj8ad", "{\"114\":35}");
        SwimComS3Activity screen = Robolectric.buildActivity(SwimComS3Activity.class, robot.intent(SwimComS3Activity.class)).setup().get();
        assertEquals("35%", text(screen, R.id.tv_strip_life));
    }

    @Test
    public void consumableScreenResetsTheMop() throws Exception {
        // No starting dps, so the mop reset does not depend on any reported life; it sends
        // "resetmop" on dp 115.
        PoolRobot robot = PoolRobot.add("9yskgtudpvgshjzs", null);
        SwimPoolConsumableActivity screen = Robolectric.buildActivity(SwimPoolConsumableActivity.class, robot.intent(SwimPoolConsumableActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.reset_success), reset(screen, R.id.tv_reset_mop));
        assertEquals("resetmop", robot.dps().get("115"));
    }
}
