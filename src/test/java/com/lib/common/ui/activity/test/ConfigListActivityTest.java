/*
 * Checks that a config stored for the signed-in vendor account shows up as a row in
 * ConfigListActivity, that tapping the row opens RobotConfigActivity with its accounts ready to
 * edit, and that a saved edit appears when a new list screen is opened. The test seeds the backend
 * through ApiJavaClient, then drives each screen with Robolectric. It polls with awaitText because
 * the rows fill in only after asynchronous loads.
 */
package com.lib.common.ui.activity.test;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.CommonApp;
import com.lib.common.LibTestSupport;
import com.lib.common.R;
import com.lib.common.http.ApiJavaClient;
import com.lib.common.http.data.LoginData;
import com.lib.common.util.SharedPre;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The factory tools a host opens after signing its factory account in to the vendor backend:
 * the robot config list, and editing one config.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigListActivityTest {

    /**
     * Starts the outside services once for the class, before any test calls the backend.
     */
    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 s in all, and throws AssertionError if the
     * first row never shows exactly this text.
     */
    private static void awaitText(View root, int id, String text) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            LibTestSupport.idle();
            RecyclerView list = root.findViewById(R.id.recyclerView);
            // Robolectric gives the detached RecyclerView no layout pass, so measuring and laying
            // it out by hand is what makes it bind view holders.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            // Only adapter position 0 is checked, so the test relies on the seeded config being
            // the first row.
            if (list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null
                    && text.equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString())) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no row showing " + text);
    }

    @Test
    public void configsAreListedAndEdited() throws Exception {
        new CommonApp().initialize(LibTestSupport.app());
        LoginData login = LibTestSupport.vendorAccount("factory2024");
        // Stores the vendor email under the "account" key before any screen is built.
        SharedPre.getInstance().putString("account", login.getEmail());
        LibTestSupport.Answer<String> added = new LibTestSupport.Answer<>();
        ApiJavaClient.addConfig(login.getEmail(), "{\"accounts\":[\"" + login.getEmail() + "\",\"line1@robot.example\"]}", "1", added);
        // The test goes on only when the add-config answer carries a null code.
        assertEquals(null, added.await().code);

        ConfigListActivity list = Robolectric.buildActivity(ConfigListActivity.class,
                new Intent(LibTestSupport.app(), ConfigListActivity.class)).setup().get();
        // The row lists the signed-in account first, and every account ends with a comma.
        awaitText(list.getWindow().getDecorView(), R.id.tv_accounts, login.getEmail() + ",line1@robot.example,");

        // Clicks row 0 itself (View.NO_ID means no child view). That click must start an activity,
        // and its intent is used to build the edit screen, so the row's extras reach it.
        LibTestSupport.clickItem(list.findViewById(R.id.recyclerView), 0, View.NO_ID);
        RobotConfigActivity edit = Robolectric.buildActivity(RobotConfigActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText accounts = edit.findViewById(R.id.et_accounts);
        // The edit field holds only the second account, not the signed-in one shown on the row.
        assertEquals("line1@robot.example,", accounts.getText().toString());
        accounts.setText("line1@robot.example,line2@robot.example");
        edit.findViewById(R.id.btn_config_submit).performClick();
        // Waits up to about 10 s for submit to finish the edit screen.
        for (int i = 0; i < 400 && !edit.isFinishing(); i++) {
            LibTestSupport.idle();
            Thread.sleep(25);
        }
        assertTrue(edit.isFinishing());

        // A fresh list screen loads the configs again, so its first row reflects the saved edit.
        ConfigListActivity again = Robolectric.buildActivity(ConfigListActivity.class,
                new Intent(LibTestSupport.app(), ConfigListActivity.class)).setup().get();
        awaitText(again.getWindow().getDecorView(), R.id.tv_accounts, login.getEmail() + ",line1@robot.example,line2@robot.example,");
    }
}
