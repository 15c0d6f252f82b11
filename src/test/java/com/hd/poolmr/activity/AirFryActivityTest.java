/*
 * Tests the air fryer screens reached from Home: power, preset modes, the cook detail, and custom
 * recipes. Each test creates a fryer device with a product id and the IDLE data points, opens its
 * home screen, and then opens each later screen from the intent the previous one started. Results
 * are read back from the device's data points through dps, or from the "Menu" property the recipes
 * are stored in. Two product ids are used, and the second one has eight modes and a lower minimum
 * temperature. Picker dialogs are found by the fragment tag "df", set directly, and then
 * confirmed.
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
import com.hd.poolmr.widget.AirFryCookTimeDialog;
import com.hd.poolmr.widget.AirFryTempDialog;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.hd.poolmr.activity.ControlScreens.click;
import static com.hd.poolmr.activity.ControlScreens.dps;
import static com.hd.poolmr.activity.ControlScreens.idle;
import static com.hd.poolmr.activity.ControlScreens.idleFor;
import static com.hd.poolmr.activity.ControlScreens.nextStarted;
import static com.hd.poolmr.activity.ControlScreens.report;
import static com.hd.poolmr.activity.ControlScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The air fryer: its home (power, preset modes, custom recipes), cooking a mode or recipe, and
 * adding a recipe, opened from Home for a fryer of the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AirFryActivityTest {
    /**
     * Starting data points. As the assertions read them, 1 is power (on), 2 is cooking (off), 6 is
     * the temperature (120 ℃) and 9 is the cook time (15 min). Data point 10 carries the remaining
     * time that a later report updates.
     */
    private static final String IDLE = "{\"1\":true,\"2\":false,\"6\":120,\"9\":15,\"10\":0,\"12\":0}";

    /**
     * Set by openHome, or directly in the delete test. recipes() and every dps call read it, so it
     * must be assigned before they run.
     */
    private DeviceBean fryer;

    @Before
    public void signIn() {
        SignedIn.newAccount("fry@mail.example");
    }

    @After
    public void close() {
        // Closes every opened screen after each test so that none carries over into the next.
        ControlScreens.closeAll();
    }

    private AirFryMainActivity openHome(String pid) throws Exception {
        fryer = ControlScreens.device(pid, false, IDLE);
        return ControlScreens.open(AirFryMainActivity.class, ControlScreens.fromHome(fryer));
    }

    private static void tapGrid(AirFryMainActivity home, int position) {
        GridView grid = home.findViewById(R.id.grid_mode);
        // The row view is built straight from the adapter, and the position doubles as the item
        // id. The idle lets the detail screen's start request be posted.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    private static void tapRecipe(FragmentActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Exact width and at-most height let the rows measure themselves. A row that falls beyond
        // 1920 px is not laid out, and then findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The wheel of a picker dialog the screen shows, set to value, then confirmed. */
    private static void pick(FragmentActivity screen, int value) {
        // Waits 300 ms for the dialog fragment tagged "df" to be shown. Anything that is not the
        // temperature dialog is handled as the cook-time dialog.
        idleFor(300);
        Object dialog = screen.getSupportFragmentManager().findFragmentByTag("df");
        if (dialog instanceof AirFryTempDialog) {
            ((AirFryTempDialog) dialog).setValue(value);
            ((AirFryTempDialog) dialog).getDialog().findViewById(R.id.tv_add).performClick();
        } else {
            ((AirFryCookTimeDialog) dialog).setValue(value);
            ((AirFryCookTimeDialog) dialog).getDialog().findViewById(R.id.tv_add).performClick();
        }
        idle();
    }

    private List<CustomMenuBean> recipes() throws Exception {
        // Recipes are kept as a JSON array in the device's "Menu" property, so this reads the
        // stored state rather than the screen.
        return JSON.parseArray(LocalCloud.get().properties(fryer.devId).get("Menu"), CustomMenuBean.class);
    }

    @Test
    public void powerSwitchesDp1() throws Exception {
        AirFryMainActivity home = openHome("jnedhymdvxnxwkhk");
        // While powered, the off button shows and the turn-on layout is hidden.
        assertTrue(home.findViewById(R.id.tv_off).isShown());
        assertFalse(home.findViewById(R.id.turn_on_layout).isShown());
        click(home, R.id.tv_off);
        assertEquals(false, dps(fryer).get("1"));
        // Once off, only the turn-on layout, back and more remain visible, and the mode grid is
        // hidden.
        assertTrue(home.findViewById(R.id.turn_on_layout).isShown());
        assertTrue(home.findViewById(R.id.iv_back).isShown());
        assertTrue(home.findViewById(R.id.iv_more).isShown());
        assertFalse(home.findViewById(R.id.grid_mode).isShown());
        click(home, R.id.turn_on_layout);
        assertEquals(true, dps(fryer).get("1"));
        assertTrue(home.findViewById(R.id.tv_off).isShown());
    }

    @Test
    public void presetModeIsSentWhenItsScreenOpens() throws Exception {
        AirFryMainActivity home = openHome("jnedhymdvxnxwkhk");
        tapGrid(home, 1);
        AirFryDetailActivity detail = ControlScreens.open(AirFryDetailActivity.class, nextStarted());
        // The mode is written to data point 3 as soon as the detail screen opens; grid position 1
        // sends "chips". Time and temperature come from IDLE's 15 and 120.
        assertEquals("chips", dps(fryer).get("3"));
        assertEquals(detail.getString(R.string.air_fry_mode_fries), text(detail, R.id.tv_name));
        assertEquals("15" + detail.getString(R.string.air_fry_min), text(detail, R.id.tv_cook_time));
        assertEquals("120℃", text(detail, R.id.tv_cook_temp));
    }

    @Test
    public void theXdKqzg44NumbersItsModes() throws Exception {
        AirFryMainActivity home = openHome("qalq5go9ei0vry7p");
        // This product lists eight modes, and it sends a numbered mode: position 7 sends "6".
        assertEquals(8, ((GridView) home.findViewById(R.id.grid_mode)).getAdapter().getCount());
        tapGrid(home, 7);
        AirFryDetailActivity detail = ControlScreens.open(AirFryDetailActivity.class, nextStarted());
        assertEquals("6", dps(fryer).get("3"));
        assertEquals(detail.getString(R.string.air_fry_mode_thaw), text(detail, R.id.tv_name));
    }

    @Test
    public void cookWithTimeAndTemperatureThenStop() throws Exception {
        AirFryMainActivity home = openHome("jnedhymdvxnxwkhk");
        tapGrid(home, 0);
        AirFryDetailActivity detail = ControlScreens.open(AirFryDetailActivity.class, nextStarted());

        click(detail, R.id.layout_cook_time);
        pick(detail, 25);
        // Each confirmed pick is written to the device at once, before cooking starts.
        assertEquals(25, dps(fryer).get("9"));
        click(detail, R.id.layout_temp);
        pick(detail, 180);
        assertEquals(180, dps(fryer).get("6"));
        assertEquals("180℃", text(detail, R.id.tv_cook_temp));

        click(detail, R.id.tv_start_cook);
        assertEquals(true, dps(fryer).get("2"));
        // Starting hides the time and temperature settings.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_set_cook_info).getVisibility());
        // A report of 24 on data point 10 is formatted into the remaining-time text.
        report(fryer, "{\"10\":24}");
        assertEquals(String.format(detail.getString(R.string.air_fry_remain_time), "24"), text(detail, R.id.tv_cook_remian_time));

        click(detail, R.id.tv_stop_cook);
        assertEquals(false, dps(fryer).get("2"));
        // Stopping clears data point 2 and shows the ready text in place of the remaining time.
        assertEquals(detail.getString(R.string.air_fry_ready), text(detail, R.id.tv_cook_remian_time));
    }

    @Test
    public void dialogsKeepTimeAndTemperatureInRange() throws Exception {
        AirFryMainActivity home = openHome("jnedhymdvxnxwkhk");
        tapGrid(home, 0);
        AirFryDetailActivity detail = ControlScreens.open(AirFryDetailActivity.class, nextStarted());
        click(detail, R.id.layout_temp);
        pick(detail, 250);
        // Values are clamped: 250 is stored as MAX_TEMP and 50 as MIN_TEMP.
        assertEquals(AirFryTempDialog.MAX_TEMP, dps(fryer).get("6"));
        click(detail, R.id.layout_temp);
        pick(detail, 50);
        assertEquals(AirFryTempDialog.MIN_TEMP, dps(fryer).get("6"));
        click(detail, R.id.layout_temp);
        pick(detail, 123);
        // A value between the dialog's steps, such as 123, is stored as 120.
        assertEquals(120, dps(fryer).get("6"));
        click(detail, R.id.layout_cook_time);
        pick(detail, 0);
        // A time of 0 is raised to MIN_TIME, and 90 is lowered to MAX_TIME.
        assertEquals(AirFryCookTimeDialog.MIN_TIME, dps(fryer).get("9"));
        click(detail, R.id.layout_cook_time);
        pick(detail, 90);
        assertEquals(AirFryCookTimeDialog.MAX_TIME, dps(fryer).get("9"));
    }

    @Test
    public void theXdKqzg44GoesDownTo40Degrees() throws Exception {
        AirFryMainActivity home = openHome("qalq5go9ei0vry7p");
        tapGrid(home, 0);
        AirFryDetailActivity detail = ControlScreens.open(AirFryDetailActivity.class, nextStarted());
        click(detail, R.id.layout_temp);
        pick(detail, 10);
        // For this product, 10 ℃ is raised to MIN_TEMP_44 rather than MIN_TEMP.
        assertEquals(AirFryTempDialog.MIN_TEMP_44, dps(fryer).get("6"));
    }

    @Test
    public void addedRecipeIsListedAndCooksWithItsSettings() throws Exception {
        AirFryMainActivity home = openHome("jnedhymdvxnxwkhk");
        click(home, R.id.layout_add_menu);
        AirFryAddMenuActivity add = ControlScreens.open(AirFryAddMenuActivity.class, nextStarted());
        click(add, R.id.tv_add_menu);
        // Saving with an empty name only shows a toast and keeps the screen open.
        assertEquals(add.getString(R.string.air_fry_empty_name), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_name)).setText("Wings");
        click(add, R.id.layout_cook_time);
        pick(add, 18);
        click(add, R.id.layout_temp);
        pick(add, 190);
        click(add, R.id.tv_add_menu);
        // A successful save finishes the add screen and stores exactly one recipe with the picked
        // time and temperature.
        assertTrue(add.isFinishing());
        assertEquals(1, recipes().size());
        assertEquals("Wings", recipes().get(0).getName());
        assertEquals(18, recipes().get(0).getCookTime());
        assertEquals(190, recipes().get(0).getCookTemp());

        // Home is reopened with a copy of its own intent so that its recipe list is rebuilt from
        // the saved "Menu".
        Intent again = new Intent(home.getIntent());
        home = ControlScreens.open(AirFryMainActivity.class, again);
        tapRecipe(home, 0);
        AirFryDetailActivity detail = ControlScreens.open(AirFryDetailActivity.class, nextStarted());
        assertEquals("Wings", text(detail, R.id.tv_name));
        // Opening a recipe writes its temperature to data point 6 and its time to data point 9.
        assertEquals(190, dps(fryer).get("6"));
        assertEquals(18, dps(fryer).get("9"));
    }

    @Test
    public void recipeIsDeletedFromItsScreen() throws Exception {
        fryer = ControlScreens.device("jnedhymdvxnxwkhk", false, IDLE);
        // Seeds two recipes before home opens, so list position 1 is "Toast".
        LocalCloud.get().saveProperty(fryer.devId, "Menu",
                "[{\"name\":\"Wings\",\"cookTime\":18,\"cookTemp\":190},{\"name\":\"Toast\",\"cookTime\":5,\"cookTemp\":160}]");
        AirFryMainActivity home = ControlScreens.open(AirFryMainActivity.class, ControlScreens.fromHome(fryer));
        tapRecipe(home, 1);
        AirFryDetailActivity detail = ControlScreens.open(AirFryDetailActivity.class, nextStarted());
        // The delete icon is shown in a recipe's detail screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_delete).getVisibility());
        click(detail, R.id.iv_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, recipes().size());
        assertEquals("Wings", recipes().get(0).getName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void moreOpensTheDeviceSettings() throws Exception {
        AirFryMainActivity home = openHome("jnedhymdvxnxwkhk");
        click(home, R.id.iv_more);
        Intent next = nextStarted();
        assertEquals(AirFryDeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen receives the device id and name as the "devId" and "devName" extras.
        assertEquals(fryer.devId, next.getStringExtra("devId"));
        assertEquals(fryer.name, next.getStringExtra("devName"));
        AirFryDeviceInfoActivity info = ControlScreens.open(AirFryDeviceInfoActivity.class, next);
        assertEquals(fryer.name, text(info, R.id.tv_name));
    }
}
