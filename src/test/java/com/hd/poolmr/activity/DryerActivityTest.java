/*
 * Tests the dryer screens. Before each test a new account is created with a dryer whose first
 * report sets point 1 to true, point 2 to "cancel", and points 6 and 8 to 0. DryerMainActivity is
 * opened with the intent ControlScreens.fromHome builds, and close() destroys every screen opened
 * through ControlScreens.open. Helpers open a mode from the grid, tap a menu row after forcing a
 * layout, and set and confirm the time dialog. The tests check what taps write to the dryer's data
 * points, how device reports change the detail screen, and the custom menus saved in the cloud
 * property "DryerMenu".
 */
package com.hd.poolmr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.bean.CustomMenuBean;
import com.hd.poolmr.widget.DryerTimeDialog;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.hd.poolmr.activity.ControlScreens.click;
import static com.hd.poolmr.activity.ControlScreens.dps;
import static com.hd.poolmr.activity.ControlScreens.faultText;
import static com.hd.poolmr.activity.ControlScreens.idle;
import static com.hd.poolmr.activity.ControlScreens.idleFor;
import static com.hd.poolmr.activity.ControlScreens.nextStarted;
import static com.hd.poolmr.activity.ControlScreens.report;
import static com.hd.poolmr.activity.ControlScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The dryer: its home (power, modes, custom menus), running a mode or menu, and adding a menu,
 * opened from Home for a dryer of the account.
 */
@RunWith(RobolectricTestRunner.class)
public class DryerActivityTest {
    /**
     * Recreated in openHome for every test, so no test sees another test's data points or menus.
     */
    private DeviceBean dryer;
    /**
     * Reassigned in addedMenuIsListedRunsAndIsDeleted when the home screen is reopened to pick up
     * the new menu.
     */
    private DryerMainActivity home;

    @Before
    public void openHome() throws Exception {
        SignedIn.newAccount("dry@mail.example");
        dryer = ControlScreens.device("1njnmxfouygbfi14", false, "{\"1\":true,\"2\":\"cancel\",\"6\":0,\"8\":0}");
        home = ControlScreens.open(DryerMainActivity.class, ControlScreens.fromHome(dryer));
    }

    @After
    public void close() {
        ControlScreens.closeAll();
    }

    /**
     * Builds the grid cell from its own adapter and clicks it. The detail screen that click
     * started is then opened through ControlScreens.open, so closeAll destroys it too.
     */
    private DryerDetailActivity openMode(int position) {
        GridView grid = home.findViewById(R.id.grid_mode);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
        return ControlScreens.open(DryerDetailActivity.class, nextStarted());
    }

    private static void tapMenu(FragmentActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Robolectric does no real layout pass, and RecyclerView only has view holders for
        // laid-out positions. The list is therefore measured at 1080 px wide and up to 1920 px
        // high, then laid out; without this the holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The time dialog the screen shows, set to minutes, then confirmed. */
    private static void pickTime(FragmentActivity screen, int minutes) {
        // Gives the screen 300 ms to show the dialog fragment before it is looked up by its tag
        // "df".
        idleFor(300);
        DryerTimeDialog dialog = (DryerTimeDialog) screen.getSupportFragmentManager().findFragmentByTag("df");
        dialog.setValue(minutes);
        // The tv_add button confirms the picked value, which the screen then shows in its cook
        // time text.
        dialog.getDialog().findViewById(R.id.tv_add).performClick();
        idle();
    }

    private List<CustomMenuBean> menus() throws Exception {
        // Parses the cloud property again on each call, so each assertion sees the menus as they
        // are at that moment.
        return JSON.parseArray(LocalCloud.get().properties(dryer.devId).get("DryerMenu"), CustomMenuBean.class);
    }

    @Test
    public void powerSwitchesDp1() {
        assertTrue(home.findViewById(R.id.tv_off).isShown());
        // Turning the dryer off writes false to point 1. The screen then shows only the turn-on
        // layout with the back and more buttons, and hides the mode grid.
        click(home, R.id.tv_off);
        assertEquals(false, dps(dryer).get("1"));
        assertTrue(home.findViewById(R.id.turn_on_layout).isShown());
        assertTrue(home.findViewById(R.id.iv_back).isShown());
        assertTrue(home.findViewById(R.id.iv_more).isShown());
        assertFalse(home.findViewById(R.id.grid_mode).isShown());
        click(home, R.id.turn_on_layout);
        assertEquals(true, dps(dryer).get("1"));
        assertTrue(home.findViewById(R.id.tv_off).isShown());
    }

    @Test
    public void modeStartsAndCancelsOnDp2() {
        // Grid position 1 is the strong mode: its start button writes "strong" to point 2, and its
        // cancel button writes "cancel".
        DryerDetailActivity detail = openMode(1);
        assertEquals(detail.getString(R.string.dryer_strong_mode), text(detail, R.id.tv_name));
        click(detail, R.id.tv_start);
        assertEquals("strong", dps(dryer).get("2"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_start).getVisibility());

        click(detail, R.id.tv_cancel);
        assertEquals("cancel", dps(dryer).get("2"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_start).getVisibility());
    }

    @Test
    public void timedRunSendsItsTimeAndShowsWhatRemains() {
        // Position 3 is the timed mode, the only one these tests open with a cook-info layout to
        // set the time.
        DryerDetailActivity detail = openMode(3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_set_cook_info).getVisibility());
        click(detail, R.id.layout_cook_time);
        pickTime(detail, 120);
        assertEquals("120" + detail.getString(R.string.air_fry_min), text(detail, R.id.tv_cook_time));

        click(detail, R.id.tv_start);
        idleFor(300);
        assertEquals("time_drying", dps(dryer).get("2"));
        // The picked 120 minutes is sent as point 6 along with "time_drying" on point 2.
        assertEquals(120, dps(dryer).get("6"));
        // A report of 125 on point 6 shows as 2 hours 5 minutes remaining (125 = 2 × 60 + 5). A
        // later report of 0 shows the ready text instead.
        report(dryer, "{\"6\":125}");
        assertEquals(detail.getString(R.string.dryer_remian_min, "2" + detail.getString(R.string.dryer_hour) + "5"
                + detail.getString(R.string.dryer_min)), text(detail, R.id.tv_cook_remian_time));
        report(dryer, "{\"6\":0}");
        assertEquals(detail.getString(R.string.air_fry_ready), text(detail, R.id.tv_cook_remian_time));
    }

    @Test
    public void timeDialogKeepsTheTimeInRange() {
        DryerDetailActivity detail = openMode(3);
        click(detail, R.id.layout_cook_time);
        // A pick of 5 is shown as MIN_TIME and a pick of 500 as MAX_TIME. The third pick, 125, is
        // shown as 120, not as entered.
        pickTime(detail, 5);
        assertEquals(DryerTimeDialog.MIN_TIME + detail.getString(R.string.air_fry_min), text(detail, R.id.tv_cook_time));
        click(detail, R.id.layout_cook_time);
        pickTime(detail, 500);
        assertEquals(DryerTimeDialog.MAX_TIME + detail.getString(R.string.air_fry_min), text(detail, R.id.tv_cook_time));
        click(detail, R.id.layout_cook_time);
        pickTime(detail, 125);
        assertEquals("120" + detail.getString(R.string.air_fry_min), text(detail, R.id.tv_cook_time));
    }

    @Test
    public void faultStopsStartAndIsTold() {
        DryerDetailActivity detail = openMode(0);
        // A report of 2 on point 8 shows the matching fault message and makes start unclickable; a
        // report of 0 makes start clickable again.
        report(dryer, "{\"8\":2}");
        assertEquals(detail.getString(R.string.dryer_fault_2), faultText());
        assertFalse(detail.findViewById(R.id.tv_start).isClickable());
        report(dryer, "{\"8\":0}");
        assertTrue(detail.findViewById(R.id.tv_start).isClickable());
    }

    @Test
    public void addedMenuIsListedRunsAndIsDeleted() throws Exception {
        click(home, R.id.layout_add_menu);
        DryerAddMenuActivity add = ControlScreens.open(DryerAddMenuActivity.class, nextStarted());
        ((EditText) add.findViewById(R.id.et_name)).setText("Towels");
        click(add, R.id.layout_cook_time);
        pickTime(add, 90);
        click(add, R.id.tv_add_menu);
        // Saving finishes the add screen and stores the menu, with its name and 90 minute cook
        // time, in the "DryerMenu" property.
        assertTrue(add.isFinishing());
        assertEquals(1, menus().size());
        assertEquals("Towels", menus().get(0).getName());
        assertEquals(90, menus().get(0).getCookTime());

        // The home screen is reopened with a copy of its intent so that it lists the new menu. The
        // earlier home screen stays in the list that closeAll destroys.
        home = ControlScreens.open(DryerMainActivity.class, new Intent(home.getIntent()));
        tapMenu(home, 0);
        DryerDetailActivity detail = ControlScreens.open(DryerDetailActivity.class, nextStarted());
        assertEquals("Towels", text(detail, R.id.tv_name));
        click(detail, R.id.tv_start);
        // Gives the start 200 ms, after which the menu's 90 minutes are expected on point 6.
        idleFor(200);
        assertEquals("time_drying", dps(dryer).get("2"));
        assertEquals(90, dps(dryer).get("6"));

        click(detail, R.id.iv_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, menus().size());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void moreOpensTheDeviceSettings() {
        click(home, R.id.iv_more);
        Intent next = nextStarted();
        // The more button passes both the dryer's devId and its product id to the device settings
        // screen.
        assertEquals(AirFryDeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dryer.devId, next.getStringExtra("devId"));
        assertEquals("1njnmxfouygbfi14", next.getStringExtra("pid"));
    }
}
